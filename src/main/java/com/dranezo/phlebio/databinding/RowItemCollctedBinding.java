/*
 * Binds the row_item_collcted layout to two fields under a ConstraintLayout root: a TextView with
 * id et_testcollectedName and an ImageView with id iv_cancel. Both inflate overloads end in bind,
 * which finds the text first and the image second, then builds the binding. A missing id stops the
 * lookup and throws NullPointerException carrying that id's resource name.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowItemCollctedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass carrying this id, EditText included, passes the
   * cast in bind.
   */
  @NonNull
  public final TextView etTestcollectedName;

  @NonNull
  public final ImageView ivCancel;

  private RowItemCollctedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etTestcollectedName, @NonNull ImageView ivCancel) {
    this.rootView = rootView;
    this.etTestcollectedName = etTestcollectedName;
    this.ivCancel = ivCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCollctedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCollctedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated row; with true, inflate would return parent,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.row_item_collcted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCollctedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only iv_cancel is absent, the text lookup succeeds, id ends as R.id.iv_cancel,
    // and the thrown message names iv_cancel.
    missingId: {
      id = R.id.et_testcollectedName;
      TextView etTestcollectedName = ViewBindings.findChildViewById(rootView, id);
      if (etTestcollectedName == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails here with
      // ClassCastException after both children were found.
      return new RowItemCollctedBinding((ConstraintLayout) rootView, etTestcollectedName, ivCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
