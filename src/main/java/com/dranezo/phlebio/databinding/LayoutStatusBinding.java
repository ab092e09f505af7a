/*
 * Gives typed access to the views of the layout_status layout, so callers can reach its buttons,
 * edit fields, spinners, image views, text views and containers without repeated lookups. An
 * instance comes only from bind, called directly or through either inflate overload, which
 * inflates the layout and then binds it. bind resolves thirty view ids one after another beneath
 * the root, remembering the id it is checking. It either builds the binding with every view or
 * throws an exception naming the first id it could not find. The fields are final and set once, so
 * the references never change after bind.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * The class is final and its constructor is private, so the only way to get an instance is through
 * the static methods below, which check that every view was found.
 */
public final class LayoutStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to this type, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etDrawDate;

  @NonNull
  public final EditText etDrawTime;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final EditText etOther;

  /**
   * This is not the same view as fileSelectLayouts below; the two are resolved from separate ids,
   * file_select_layout and file_select_layouts.
   */
  @NonNull
  public final LinearLayout fileSelectLayout;

  @NonNull
  public final LinearLayout fileSelectLayouts;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgCamera2;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final RelativeLayout layoutBarcode;

  @NonNull
  public final LinearLayout layoutDraw;

  @NonNull
  public final LinearLayout layoutIds;

  @NonNull
  public final LinearLayout layoutRejectReason;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final LinearLayout linfile;

  @NonNull
  public final LinearLayout scanAndFileLayout;

  @NonNull
  public final ScrollView scrollOrderIds;

  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final Spinner spinnerReason;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtScan;

  @NonNull
  public final TextView txtScanDetails;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * Receives views that bind has already resolved and null-checked; it does no lookups or checks
   * of its own, so the non-null promise on every field depends on bind checking each argument
   * first.
   */
  private LayoutStatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull EditText etDrawDate, @NonNull EditText etDrawTime,
      @NonNull EditText etNotes, @NonNull EditText etOther, @NonNull LinearLayout fileSelectLayout,
      @NonNull LinearLayout fileSelectLayouts, @NonNull ImageView imgBarcode,
      @NonNull ImageView imgCamera, @NonNull ImageView imgCamera2, @NonNull ImageView imgDelete,
      @NonNull ImageView imgFile, @NonNull RelativeLayout layoutBarcode,
      @NonNull LinearLayout layoutDraw, @NonNull LinearLayout layoutIds,
      @NonNull LinearLayout layoutRejectReason, @NonNull RelativeLayout layoutSelected,
      @NonNull LinearLayout linfile, @NonNull LinearLayout scanAndFileLayout,
      @NonNull ScrollView scrollOrderIds, @NonNull Spinner spinnerLocality,
      @NonNull Spinner spinnerReason, @NonNull Spinner spinnerStatus, @NonNull TextView txtFileName,
      @NonNull TextView txtOrder, @NonNull TextView txtScan, @NonNull TextView txtScanDetails,
      @NonNull TextView txtStatus, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etDrawDate = etDrawDate;
    this.etDrawTime = etDrawTime;
    this.etNotes = etNotes;
    this.etOther = etOther;
    this.fileSelectLayout = fileSelectLayout;
    this.fileSelectLayouts = fileSelectLayouts;
    this.imgBarcode = imgBarcode;
    this.imgCamera = imgCamera;
    this.imgCamera2 = imgCamera2;
    this.imgDelete = imgDelete;
    this.imgFile = imgFile;
    this.layoutBarcode = layoutBarcode;
    this.layoutDraw = layoutDraw;
    this.layoutIds = layoutIds;
    this.layoutRejectReason = layoutRejectReason;
    this.layoutSelected = layoutSelected;
    this.linfile = linfile;
    this.scanAndFileLayout = scanAndFileLayout;
    this.scrollOrderIds = scrollOrderIds;
    this.spinnerLocality = spinnerLocality;
    this.spinnerReason = spinnerReason;
    this.spinnerStatus = spinnerStatus;
    this.txtFileName = txtFileName;
    this.txtOrder = txtOrder;
    this.txtScan = txtScan;
    this.txtScanDetails = txtScanDetails;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the exact view given to bind, typed as LinearLayout rather than plain View, which
   * narrows the return type of the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container; use the three-argument form when the view will live inside a known ViewGroup.
   */
  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false for attachToRoot lets the inflater build the root's
    // layout parameters from the parent's type, and leaves adding the view to the flag checked
    // below.
    View root = inflater.inflate(R.layout.layout_status, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; null is only valid together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even if the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves all thirty ids beneath rootView in a fixed order and either returns a binding with
   * every field set or throws; it never returns a binding with some fields left null.
   */
  @NonNull
  public static LayoutStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block is the single exit for failure: each check breaks out of it, and reaching
    // its end means a view was missing, while success returns from inside the block.
    missingId: {
      // The id is stored before each lookup so that, at a break, it still names the view that was
      // not found and the error message below can report it.
      id = R.id.btnCancel;
      // ViewBindings.findChildViewById searches the root's children and their descendants for the
      // id and returns null when none matches.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etDrawDate;
      EditText etDrawDate = ViewBindings.findChildViewById(rootView, id);
      if (etDrawDate == null) {
        break missingId;
      }

      id = R.id.etDrawTime;
      EditText etDrawTime = ViewBindings.findChildViewById(rootView, id);
      if (etDrawTime == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.etOther;
      EditText etOther = ViewBindings.findChildViewById(rootView, id);
      if (etOther == null) {
        break missingId;
      }

      // Resource ids with underscores map to camel-case field names, so this lookup uses
      // file_select_layout while the field and constructor argument are called fileSelectLayout.
      id = R.id.file_select_layout;
      LinearLayout fileSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectLayout == null) {
        break missingId;
      }

      id = R.id.file_select_layouts;
      LinearLayout fileSelectLayouts = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectLayouts == null) {
        break missingId;
      }

      id = R.id.imgBarcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgCamera2;
      ImageView imgCamera2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera2 == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgFile;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      id = R.id.layoutBarcode;
      RelativeLayout layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.layoutDraw;
      LinearLayout layoutDraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutDraw == null) {
        break missingId;
      }

      id = R.id.layoutIds;
      LinearLayout layoutIds = ViewBindings.findChildViewById(rootView, id);
      if (layoutIds == null) {
        break missingId;
      }

      id = R.id.layoutRejectReason;
      LinearLayout layoutRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejectReason == null) {
        break missingId;
      }

      id = R.id.layoutSelected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.linfile;
      LinearLayout linfile = ViewBindings.findChildViewById(rootView, id);
      if (linfile == null) {
        break missingId;
      }

      id = R.id.scanAndFileLayout;
      LinearLayout scanAndFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanAndFileLayout == null) {
        break missingId;
      }

      id = R.id.scrollOrderIds;
      ScrollView scrollOrderIds = ViewBindings.findChildViewById(rootView, id);
      if (scrollOrderIds == null) {
        break missingId;
      }

      id = R.id.spinnerLocality;
      Spinner spinnerLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocality == null) {
        break missingId;
      }

      id = R.id.spinnerReason;
      Spinner spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.spinnerStatus;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtOrder;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txtScan;
      TextView txtScan = ViewBindings.findChildViewById(rootView, id);
      if (txtScan == null) {
        break missingId;
      }

      id = R.id.txtScanDetails;
      TextView txtScanDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtScanDetails == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast assumes rootView is a LinearLayout
      // and throws ClassCastException for any other root type.
      return new LayoutStatusBinding((LinearLayout) rootView, btnCancel, btnUpdate, etDrawDate,
          etDrawTime, etNotes, etOther, fileSelectLayout, fileSelectLayouts, imgBarcode, imgCamera,
          imgCamera2, imgDelete, imgFile, layoutBarcode, layoutDraw, layoutIds, layoutRejectReason,
          layoutSelected, linfile, scanAndFileLayout, scrollOrderIds, spinnerLocality, spinnerReason,
          spinnerStatus, txtFileName, txtOrder, txtScan, txtScanDetails, txtStatus, txtTitle);
    }
    // For example, if btnCancel and btnUpdate are found but etDrawDate is absent, id still holds
    // R.id.etDrawDate here and the two found views are discarded. getResourceName turns that id
    // into its package-qualified name for the message. When several views are missing, only the
    // earliest in the order above is named.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never have to
    // null-check the result of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
