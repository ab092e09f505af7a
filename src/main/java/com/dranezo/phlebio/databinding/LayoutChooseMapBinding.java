/*
 * Binds the layout_choose_map layout, a LinearLayout root with two Buttons named googlemap and
 * waze, to typed references. inflate creates the tree and delegates to bind, which looks both
 * buttons up by id and throws if either is absent. The returned instance holds final references
 * that are set once in the private constructor.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutChooseMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button googlemap;

  @NonNull
  public final Button waze;

  private LayoutChooseMapBinding(@NonNull LinearLayout rootView, @NonNull Button googlemap,
      @NonNull Button waze) {
    this.rootView = rootView;
    this.googlemap = googlemap;
    this.waze = waze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case. The addView below attaches the root only when asked, and it
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.layout_choose_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseMapBinding bind(@NonNull View rootView) {
    int id;
    // googlemap is checked before waze, so if both are absent the message names googlemap.
    missingId: {
      id = R.id.googlemap;
      Button googlemap = ViewBindings.findChildViewById(rootView, id);
      if (googlemap == null) {
        break missingId;
      }

      id = R.id.waze;
      Button waze = ViewBindings.findChildViewById(rootView, id);
      if (waze == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutChooseMapBinding((LinearLayout) rootView, googlemap, waze);
    }
    // Gives the missing id its readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
