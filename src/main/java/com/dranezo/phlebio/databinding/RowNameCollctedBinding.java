/*
 * Inflates the row_name_collcted layout, or wraps a copy already inflated, and exposes its
 * ConstraintLayout root and three child views as final fields. Both inflate overloads end in bind,
 * which looks up each required id under the root in a fixed order. It then either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowNameCollctedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView etTestcollectedName;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout lin1;

  private RowNameCollctedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etTestcollectedName, @NonNull ImageView ivCancel,
      @NonNull LinearLayout lin1) {
    this.rootView = rootView;
    this.etTestcollectedName = etTestcollectedName;
    this.ivCancel = ivCancel;
    this.lin1 = lin1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNameCollctedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means no parent supplies layout params and nothing is added,
    // so the caller must place getRoot() in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNameCollctedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row itself is returned; attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_name_collcted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNameCollctedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      return new RowNameCollctedBinding((ConstraintLayout) rootView, etTestcollectedName, ivCancel,
          lin1);
    }
    // Each step sets id before searching, so id still names the failed lookup and later views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
