/*
 * Binds the layout_add_message layout to typed references for thirteen child views under a
 * LinearLayout root: buttons, a checkbox, text fields, images, spinners and labels. inflate
 * creates the tree and passes its root to bind. bind resolves the children one by one in a fixed
 * order and stops at the first missing id with a NullPointerException naming it. The private
 * constructor is reached only from bind, so every public field of an instance is non-null and
 * fixed for its life.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class LayoutAddMessageBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CheckBox checkAlert;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etSubject;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final Spinner spinnerAdmin;

  @NonNull
  public final Spinner spinnerAlert;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutAddMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull CheckBox checkAlert, @NonNull EditText etMessage,
      @NonNull EditText etSubject, @NonNull ImageView imgCamera, @NonNull ImageView imgDelete,
      @NonNull ImageView imgFile, @NonNull RelativeLayout layoutSelected,
      @NonNull Spinner spinnerAdmin, @NonNull Spinner spinnerAlert, @NonNull TextView txtFileName,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.checkAlert = checkAlert;
    this.etMessage = etMessage;
    this.etSubject = etSubject;
    this.imgCamera = imgCamera;
    this.imgDelete = imgDelete;
    this.imgFile = imgFile;
    this.layoutSelected = layoutSelected;
    this.spinnerAdmin = spinnerAdmin;
    this.spinnerAlert = spinnerAlert;
    this.txtFileName = txtFileName;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached just below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null ends the block. For example, if
    // spinnerAdmin and txtStatus are both absent, the first nine lookups succeed. The tenth breaks
    // with id equal to R.id.spinnerAdmin, so only spinnerAdmin is reported and txtStatus is never
    // checked.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.checkAlert;
      // findChildViewById is generic, and its result type is taken from this local variable. A
      // view with this id that is not a CheckBox throws ClassCastException here instead of
      // returning null.
      CheckBox checkAlert = ViewBindings.findChildViewById(rootView, id);
      if (checkAlert == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etSubject;
      EditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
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

      id = R.id.layoutSelected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.spinnerAdmin;
      Spinner spinnerAdmin = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdmin == null) {
        break missingId;
      }

      id = R.id.spinnerAlert;
      Spinner spinnerAlert = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAlert == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. rootView must be a LinearLayout, or
      // the cast throws.
      return new LayoutAddMessageBinding((LinearLayout) rootView, btnAdd, btnCancel, checkAlert,
          etMessage, etSubject, imgCamera, imgDelete, imgFile, layoutSelected, spinnerAdmin,
          spinnerAlert, txtFileName, txtStatus);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
