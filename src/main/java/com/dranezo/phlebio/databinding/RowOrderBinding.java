/*
 * Ties the row_order layout to typed references: inflate creates the view tree, bind finds 24
 * named children under its LinearLayout root, and the private constructor stores them with the
 * root in public final fields. Whether a caller starts from a LayoutInflater or from a view it
 * already holds, control ends in bind, so both paths apply the same lookup rules. A binding never
 * changes which views it points at; other content needs bind called again on that other root. Any
 * absent child makes bind throw before an instance exists.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowOrderBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so bind's cast requires the layout's top element to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once from a lookup in bind and is non-null, because bind refuses to
   * build the binding if any lookup comes back empty.
   */
  @NonNull
  public final CardView card1;

  @NonNull
  public final RelativeLayout imgCapture;

  @NonNull
  public final RelativeLayout imgMessage;

  @NonNull
  public final RelativeLayout imgPhone;

  @NonNull
  public final RelativeLayout imgPrint;

  @NonNull
  public final RelativeLayout imgStatus;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final RelativeLayout imgView;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ImageView imgnoImg;

  @NonNull
  public final ImageView imgtranfer;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtClientName;

  @NonNull
  public final TextView txtCurrency;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtOrderId;

  @NonNull
  public final TextView txtPatientName;

  @NonNull
  public final TextView txtRoom;

  @NonNull
  public final TextView txtServiceDate;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtetime;

  @NonNull
  public final TextView txtstate;

  /**
   * Private, so every instance comes through bind and all 24 child references have already been
   * found; the arguments are stored without further checks.
   */
  private RowOrderBinding(@NonNull LinearLayout rootView, @NonNull CardView card1,
      @NonNull RelativeLayout imgCapture, @NonNull RelativeLayout imgMessage,
      @NonNull RelativeLayout imgPhone, @NonNull RelativeLayout imgPrint,
      @NonNull RelativeLayout imgStatus, @NonNull ImageView imgTime,
      @NonNull RelativeLayout imgView, @NonNull ImageView imgWarning, @NonNull ImageView imgnoImg,
      @NonNull ImageView imgtranfer, @NonNull LinearLayout l1, @NonNull TextView txtAddress,
      @NonNull TextView txtClientName, @NonNull TextView txtCurrency, @NonNull TextView txtDistance,
      @NonNull TextView txtOrderId, @NonNull TextView txtPatientName, @NonNull TextView txtRoom,
      @NonNull TextView txtServiceDate, @NonNull TextView txtStatus, @NonNull TextView txtTime,
      @NonNull TextView txtetime, @NonNull TextView txtstate) {
    this.rootView = rootView;
    this.card1 = card1;
    this.imgCapture = imgCapture;
    this.imgMessage = imgMessage;
    this.imgPhone = imgPhone;
    this.imgPrint = imgPrint;
    this.imgStatus = imgStatus;
    this.imgTime = imgTime;
    this.imgView = imgView;
    this.imgWarning = imgWarning;
    this.imgnoImg = imgnoImg;
    this.imgtranfer = imgtranfer;
    this.l1 = l1;
    this.txtAddress = txtAddress;
    this.txtClientName = txtClientName;
    this.txtCurrency = txtCurrency;
    this.txtDistance = txtDistance;
    this.txtOrderId = txtOrderId;
    this.txtPatientName = txtPatientName;
    this.txtRoom = txtRoom;
    this.txtServiceDate = txtServiceDate;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtetime = txtetime;
    this.txtstate = txtstate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row that is not attached and has no parent layout params, for callers that add
    // getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row, not the parent; the parent only
    // shapes layout params here.
    View root = inflater.inflate(R.layout.row_order, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws before any lookup.
      parent.addView(root);
    }
    // Freshly inflated and reused rows take the same path, so an id missing from the layout fails
    // here as it would in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static RowOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block lets any failed lookup jump straight to the error code with id still holding
    // the id that was not found.
    missingId: {
      // id is overwritten before each search, so a null result can report exactly which view was
      // absent.
      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.imgCapture;
      // findChildViewById is generic, so its result is cast to RelativeLayout on assignment; a
      // view with this id but of another type raises ClassCastException, not the missing-view
      // error.
      RelativeLayout imgCapture = ViewBindings.findChildViewById(rootView, id);
      if (imgCapture == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      RelativeLayout imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      RelativeLayout imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgPrint;
      RelativeLayout imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      RelativeLayout imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.imgTime;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.imgView;
      RelativeLayout imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.imgnoImg;
      ImageView imgnoImg = ViewBindings.findChildViewById(rootView, id);
      if (imgnoImg == null) {
        break missingId;
      }

      id = R.id.imgtranfer;
      ImageView imgtranfer = ViewBindings.findChildViewById(rootView, id);
      if (imgtranfer == null) {
        break missingId;
      }

      // A lookup under rootView returns the first match it reaches, so if the layout holds this id
      // twice the first one found is bound.
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtClientName;
      TextView txtClientName = ViewBindings.findChildViewById(rootView, id);
      if (txtClientName == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      TextView txtCurrency = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtOrderId;
      TextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      id = R.id.txtPatientName;
      TextView txtPatientName = ViewBindings.findChildViewById(rootView, id);
      if (txtPatientName == null) {
        break missingId;
      }

      id = R.id.txtRoom;
      TextView txtRoom = ViewBindings.findChildViewById(rootView, id);
      if (txtRoom == null) {
        break missingId;
      }

      id = R.id.txtServiceDate;
      TextView txtServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtetime;
      TextView txtetime = ViewBindings.findChildViewById(rootView, id);
      if (txtetime == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every one of the 24 ids has been found.
      id = R.id.txtstate;
      TextView txtstate = ViewBindings.findChildViewById(rootView, id);
      if (txtstate == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast of rootView runs after them, so a root of
      // another type fails with ClassCastException only when every child was present.
      return new RowOrderBinding((LinearLayout) rootView, card1, imgCapture, imgMessage, imgPhone,
          imgPrint, imgStatus, imgTime, imgView, imgWarning, imgnoImg, imgtranfer, l1, txtAddress,
          txtClientName, txtCurrency, txtDistance, txtOrderId, txtPatientName, txtRoom,
          txtServiceDate, txtStatus, txtTime, txtetime, txtstate);
    }
    // Example: if imgPrint is absent, the block exits after the fifth lookup with id set to
    // R.id.imgPrint, and the message carries the resource name getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message is the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
