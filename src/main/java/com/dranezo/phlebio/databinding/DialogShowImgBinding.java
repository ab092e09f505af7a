/*
 * Binds the dialog_show_img layout to typed references: two ImageViews and a LinearLayout under a
 * ConstraintLayout root. inflate creates the tree from the layout and delegates to bind, which
 * resolves each child by id in a fixed order and fails fast on the first one it cannot find. The
 * fields are final and set only by the private constructor, so a binding never changes which views
 * it points to.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class DialogShowImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivcancel;

  @NonNull
  public final LinearLayout lin1;

  private DialogShowImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivcancel, @NonNull LinearLayout lin1) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivcancel = ivcancel;
    this.lin1 = lin1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The view is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowImgBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in the order ivThumbnail, ivcancel, lin1. If both ivcancel and lin1 are
    // absent, id is R.id.ivcancel at the break, so only ivcancel is reported.
    missingId: {
      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivcancel;
      ImageView ivcancel = ViewBindings.findChildViewById(rootView, id);
      if (ivcancel == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogShowImgBinding((ConstraintLayout) rootView, ivThumbnail, ivcancel, lin1);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
