/*
 * Maps the row_patient layout, whose root is a CardView, onto 31 typed child references held in
 * public final fields. inflate builds the tree and hands its root to bind; callers that already
 * hold such a view can call bind directly. bind searches for each child in the order the fields
 * are declared, and either every lookup succeeds and the private constructor stores all 31 with
 * the root, or the first failure throws. After construction the references never change, so one
 * binding stays tied to one inflated row.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowPatientBinding implements ViewBinding {
  /**
   * getRoot returns this typed as CardView, so bind's final cast requires the layout's top element
   * to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every field from here on is final, set once by the constructor from a lookup in bind, and
   * never null on a built binding.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgTimeDraw;

  @NonNull
  public final ImageView imgTimeDraw1;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ImageView imgmissed;

  @NonNull
  public final ImageView imgnoImg;

  @NonNull
  public final ImageView imgprint;

  @NonNull
  public final ImageView imgtranfer;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutCollect;

  @NonNull
  public final LinearLayout layoutLaboratory;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutPrint;

  @NonNull
  public final LinearLayout layoutPrintReq;

  @NonNull
  public final LinearLayout layoutReject;

  @NonNull
  public final LinearLayout layoutdropcollection;

  @NonNull
  public final LinearLayout layoutmissed;

  @NonNull
  public final TextView notValidated;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView txtCurrency;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName1;

  @NonNull
  public final TextView txtRoom;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTotalOrders;

  @NonNull
  public final TextView txtUrgency;

  @NonNull
  public final TextView txtetime;

  @NonNull
  public final TextView txtorderId;

  @NonNull
  public final TextView txtstate;

  /**
   * Private, so instances exist only through bind, which has already found all 31 children; the
   * constructor only stores them.
   */
  private RowPatientBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView imgTimeDraw, @NonNull ImageView imgTimeDraw1,
      @NonNull ImageView imgWarning, @NonNull ImageView imgmissed, @NonNull ImageView imgnoImg,
      @NonNull ImageView imgprint, @NonNull ImageView imgtranfer, @NonNull LinearLayout l1,
      @NonNull LinearLayout layout, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutCollect, @NonNull LinearLayout layoutLaboratory,
      @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutPrint,
      @NonNull LinearLayout layoutPrintReq, @NonNull LinearLayout layoutReject,
      @NonNull LinearLayout layoutdropcollection, @NonNull LinearLayout layoutmissed,
      @NonNull TextView notValidated, @NonNull TextView textStatus,
      @NonNull TextView txtCurrency, @NonNull TextView txtDate, @NonNull TextView txtName1,
      @NonNull TextView txtRoom, @NonNull TextView txtTime, @NonNull TextView txtTotalOrders,
      @NonNull TextView txtUrgency, @NonNull TextView txtetime, @NonNull TextView txtorderId,
      @NonNull TextView txtstate) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgTimeDraw = imgTimeDraw;
    this.imgTimeDraw1 = imgTimeDraw1;
    this.imgWarning = imgWarning;
    this.imgmissed = imgmissed;
    this.imgnoImg = imgnoImg;
    this.imgprint = imgprint;
    this.imgtranfer = imgtranfer;
    this.l1 = l1;
    this.layout = layout;
    this.layoutActions = layoutActions;
    this.layoutCollect = layoutCollect;
    this.layoutLaboratory = layoutLaboratory;
    this.layoutMessage = layoutMessage;
    this.layoutPrint = layoutPrint;
    this.layoutPrintReq = layoutPrintReq;
    this.layoutReject = layoutReject;
    this.layoutdropcollection = layoutdropcollection;
    this.layoutmissed = layoutmissed;
    this.notValidated = notValidated;
    this.textStatus = textStatus;
    this.txtCurrency = txtCurrency;
    this.txtDate = txtDate;
    this.txtName1 = txtName1;
    this.txtRoom = txtRoom;
    this.txtTime = txtTime;
    this.txtTotalOrders = txtTotalOrders;
    this.txtUrgency = txtUrgency;
    this.txtetime = txtetime;
    this.txtorderId = txtorderId;
    this.txtstate = txtstate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The same CardView that bind received, so placing it in a container or reading its properties
    // affects the very views held in the fields.
    return rootView;
  }

  @NonNull
  public static RowPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached row with no parent layout params; the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the row for that
    // parent but still return the row itself rather than the parent.
    View root = inflater.inflate(R.layout.row_patient, parent, false);
    if (attachToParent) {
      // Dereferences parent, so requesting attachment with a null parent throws before bind runs;
      // attachment happens before the lookups, so a row that later fails to bind is already in the
      // parent.
      parent.addView(root);
    }
    // Both inflate overloads finish here, so a layout lacking any required id fails the same way
    // whichever overload the caller used.
    return bind(root);
  }

  @NonNull
  public static RowPatientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the remaining lookups and the constructor call and
    // lands on the error code with id unchanged.
    missingId: {
      // Assigning id before each search keeps it pointing at the view being sought, which is what
      // the error message later reports.
      id = R.id.checkbox;
      // The generic lookup casts its result to CheckBox on assignment, so a view with this id of a
      // different class throws ClassCastException rather than the missing-view error.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imgTimeDraw;
      ImageView imgTimeDraw = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeDraw == null) {
        break missingId;
      }

      id = R.id.imgTimeDraw1;
      ImageView imgTimeDraw1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeDraw1 == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.imgmissed;
      ImageView imgmissed = ViewBindings.findChildViewById(rootView, id);
      if (imgmissed == null) {
        break missingId;
      }

      id = R.id.imgnoImg;
      ImageView imgnoImg = ViewBindings.findChildViewById(rootView, id);
      if (imgnoImg == null) {
        break missingId;
      }

      id = R.id.imgprint;
      ImageView imgprint = ViewBindings.findChildViewById(rootView, id);
      if (imgprint == null) {
        break missingId;
      }

      id = R.id.imgtranfer;
      ImageView imgtranfer = ViewBindings.findChildViewById(rootView, id);
      if (imgtranfer == null) {
        break missingId;
      }

      // A lookup under rootView returns the first match it reaches, so an id present more than
      // once in the layout binds only the first one found.
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layoutCollect;
      LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layoutLaboratory;
      LinearLayout layoutLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (layoutLaboratory == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutPrint;
      LinearLayout layoutPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrint == null) {
        break missingId;
      }

      id = R.id.layoutPrintReq;
      LinearLayout layoutPrintReq = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintReq == null) {
        break missingId;
      }

      id = R.id.layoutReject;
      LinearLayout layoutReject = ViewBindings.findChildViewById(rootView, id);
      if (layoutReject == null) {
        break missingId;
      }

      id = R.id.layoutdropcollection;
      LinearLayout layoutdropcollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutdropcollection == null) {
        break missingId;
      }

      id = R.id.layoutmissed;
      LinearLayout layoutmissed = ViewBindings.findChildViewById(rootView, id);
      if (layoutmissed == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the error names the earliest
      // in this sequence.
      id = R.id.notValidated;
      TextView notValidated = ViewBindings.findChildViewById(rootView, id);
      if (notValidated == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      TextView txtCurrency = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName1;
      TextView txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      id = R.id.txtRoom;
      TextView txtRoom = ViewBindings.findChildViewById(rootView, id);
      if (txtRoom == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTotalOrders;
      TextView txtTotalOrders = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOrders == null) {
        break missingId;
      }

      id = R.id.txtUrgency;
      TextView txtUrgency = ViewBindings.findChildViewById(rootView, id);
      if (txtUrgency == null) {
        break missingId;
      }

      id = R.id.txtetime;
      TextView txtetime = ViewBindings.findChildViewById(rootView, id);
      if (txtetime == null) {
        break missingId;
      }

      id = R.id.txtorderId;
      TextView txtorderId = ViewBindings.findChildViewById(rootView, id);
      if (txtorderId == null) {
        break missingId;
      }

      // Last of the 31 lookups; passing it means every required child was found.
      id = R.id.txtstate;
      TextView txtstate = ViewBindings.findChildViewById(rootView, id);
      if (txtstate == null) {
        break missingId;
      }

      // The cast of rootView runs only after every child lookup succeeded, so a non-CardView root
      // is reported as a ClassCastException, not as a missing view.
      return new RowPatientBinding((CardView) rootView, checkbox, imgTimeDraw, imgTimeDraw1,
          imgWarning, imgmissed, imgnoImg, imgprint, imgtranfer, l1, layout, layoutActions,
          layoutCollect, layoutLaboratory, layoutMessage, layoutPrint, layoutPrintReq, layoutReject,
          layoutdropcollection, layoutmissed, notValidated, textStatus, txtCurrency, txtDate,
          txtName1, txtRoom, txtTime, txtTotalOrders, txtUrgency, txtetime, txtorderId, txtstate);
    }
    // Example: if layoutPrint is absent, the first fourteen lookups succeed, the fifteenth returns
    // null, and getResourceName turns R.id.layoutPrint into the resource name placed in the
    // message; the sixteen views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix plus that resource name is all the exception carries; no binding object is
    // created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
