/*
 * Gives typed access to the customspinner layout: a RelativeLayout root with an ImageView, imfd,
 * and a TextView, text1. Inflation hands the root to bind, which requires both children, looking
 * up imfd before text1, and otherwise stores them through the private constructor; the fields are
 * final and set once.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class CustomspinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imfd;

  @NonNull
  public final TextView text1;

  private CustomspinnerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imfd,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.imfd = imfd;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only shapes layout parameters; the explicit addView below is the sole attach
    // step, so the view is not added twice.
    View root = inflater.inflate(R.layout.customspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomspinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is assigned before each search, a missing text1 leaves id equal to R.id.text1 and
    // the message names text1 even though imfd was found.
    missingId: {
      id = R.id.imfd;
      ImageView imfd = ViewBindings.findChildViewById(rootView, id);
      if (imfd == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new CustomspinnerBinding((RelativeLayout) rootView, imfd, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
