/*
 * Binds the dialog_number_progress layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind finds the NumberProgressBar and the TextView by id and wraps
 * them, with the LinearLayout root, in a new instance. Callers can also call bind directly on a
 * root inflated elsewhere; either way, every field is non-null once an instance exists.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;
import com.dranezo.phlebio.helper.NumberProgressBar;

public final class DialogNumberProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberProgressBar numberProgress;

  @NonNull
  public final TextView textTitle;

  private DialogNumberProgressBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar numberProgress, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.numberProgress = numberProgress;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the parent only supplies layout params. Attachment happens
    // just below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_number_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to the error path while id still holds the id
    // that failed. The exception therefore names the first missing view in lookup order:
    // numberProgress before textTitle.
    missingId: {
      id = R.id.numberProgress;
      NumberProgressBar numberProgress = ViewBindings.findChildViewById(rootView, id);
      if (numberProgress == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogNumberProgressBinding((LinearLayout) rootView, numberProgress, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
