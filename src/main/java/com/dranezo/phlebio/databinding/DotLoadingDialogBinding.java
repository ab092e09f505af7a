/*
 * Binds the dot_loading_dialog layout to typed references: a ProgressLayout and a TextView under a
 * LinearLayout root. inflate builds the views and delegates to bind. bind checks both ids in order
 * and throws on the first that is absent, so an instance only exists when both views were found.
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
import com.dranezo.phlebio.customviews.ProgressLayout;

public final class DotLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressLayout dmaxSpotsProgress;

  @NonNull
  public final TextView dmaxSpotsTitle;

  private DotLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressLayout dmaxSpotsProgress, @NonNull TextView dmaxSpotsTitle) {
    this.rootView = rootView;
    this.dmaxSpotsProgress = dmaxSpotsProgress;
    this.dmaxSpotsTitle = dmaxSpotsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is created detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching is done
    // separately so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dot_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found. If
    // dmax_spots_progress is missing, dmax_spots_title is never looked up.
    missingId: {
      id = R.id.dmax_spots_progress;
      ProgressLayout dmaxSpotsProgress = ViewBindings.findChildViewById(rootView, id);
      if (dmaxSpotsProgress == null) {
        break missingId;
      }

      id = R.id.dmax_spots_title;
      TextView dmaxSpotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmaxSpotsTitle == null) {
        break missingId;
      }

      // Both views were found. The cast requires rootView to be a LinearLayout.
      return new DotLoadingDialogBinding((LinearLayout) rootView, dmaxSpotsProgress,
          dmaxSpotsTitle);
    }
    // The lookup failed, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
