/*
 * Wraps the layout_drop view tree, whose root is a LinearLayout, and keeps eighteen required child
 * views in final fields: two Buttons, three EditTexts, four ImageViews, two RelativeLayouts, two
 * LinearLayouts, a Spinner and four TextViews. Either inflate method builds the tree and passes it
 * to bind, which looks up all eighteen ids in a fixed order. bind returns an instance only when
 * every lookup succeeds, so callers never see a null field; the first id it cannot find stops the
 * search and is named in the thrown exception.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutDropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final EditText etcymnder;

  @NonNull
  public final EditText ettime;

  @NonNull
  public final LinearLayout fileSelectLayout;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final RelativeLayout layoutBarcode;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final LinearLayout scanAndFileLayout;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtScan;

  @NonNull
  public final TextView txtScanDetails;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so that only bind, after checking all eighteen views, can create an instance.
   */
  private LayoutDropBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull EditText etReason, @NonNull EditText etcymnder,
      @NonNull EditText ettime, @NonNull LinearLayout fileSelectLayout,
      @NonNull ImageView imgBarcode, @NonNull ImageView imgCamera, @NonNull ImageView imgDelete,
      @NonNull ImageView imgFile, @NonNull RelativeLayout layoutBarcode,
      @NonNull RelativeLayout layoutSelected, @NonNull LinearLayout scanAndFileLayout,
      @NonNull Spinner spinnerStatus, @NonNull TextView txtFileName, @NonNull TextView txtScan,
      @NonNull TextView txtScanDetails, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etReason = etReason;
    this.etcymnder = etcymnder;
    this.ettime = ettime;
    this.fileSelectLayout = fileSelectLayout;
    this.imgBarcode = imgBarcode;
    this.imgCamera = imgCamera;
    this.imgDelete = imgDelete;
    this.imgFile = imgFile;
    this.layoutBarcode = layoutBarcode;
    this.layoutSelected = layoutSelected;
    this.scanAndFileLayout = scanAndFileLayout;
    this.spinnerStatus = spinnerStatus;
    this.txtFileName = txtFileName;
    this.txtScan = txtScan;
    this.txtScanDetails = txtScanDetails;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than plain View, so callers can use LinearLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutDropBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only lends its layout
    // parameters to the root.
    View root = inflater.inflate(R.layout.layout_drop, parent, false);
    if (attachToParent) {
      // Attaching is done here, so attachToParent true requires a non-null parent or this line
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDropBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // id is assigned before each lookup so the code after the block knows which one failed; if
      // btnCancel is found but btnUpdate is not, id is R.id.btnUpdate at the break and the other
      // sixteen ids are never checked.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.etcymnder;
      EditText etcymnder = ViewBindings.findChildViewById(rootView, id);
      if (etcymnder == null) {
        break missingId;
      }

      id = R.id.ettime;
      EditText ettime = ViewBindings.findChildViewById(rootView, id);
      if (ettime == null) {
        break missingId;
      }

      // Field names drop the underscores of the id and capitalise the next letter, so
      // file_select_layout becomes fileSelectLayout; ids without underscores keep their exact
      // spelling.
      id = R.id.file_select_layout;
      LinearLayout fileSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileSelectLayout == null) {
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

      id = R.id.layoutSelected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.scanAndFileLayout;
      LinearLayout scanAndFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanAndFileLayout == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new LayoutDropBinding((LinearLayout) rootView, btnCancel, btnUpdate, etReason,
          etcymnder, ettime, fileSelectLayout, imgBarcode, imgCamera, imgDelete, imgFile,
          layoutBarcode, layoutSelected, scanAndFileLayout, spinnerStatus, txtFileName, txtScan,
          txtScanDetails, txtTitle);
    }
    // getResourceName turns the integer id into a package:id/entry name; when several views are
    // absent, only the first in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
