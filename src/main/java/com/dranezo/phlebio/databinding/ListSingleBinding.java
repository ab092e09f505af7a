/*
 * Binds the list_single layout, whose root is a CheckableRelativeLayout, to typed references for
 * its image, check box and text view. inflate can attach the inflated view to a parent and then
 * calls bind. bind resolves the three ids in order and throws an exception naming the first one
 * that is absent.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;
import com.dranezo.phlebio.helper.CheckableRelativeLayout;

public final class ListSingleBinding implements ViewBinding {
  /**
   * Because this field is typed as CheckableRelativeLayout, getRoot returns that type and bind
   * requires the root view to be an instance of it.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CheckBox myCheckBox;

  @NonNull
  public final TextView txt;

  private ListSingleBinding(@NonNull CheckableRelativeLayout rootView, @NonNull ImageView img,
      @NonNull CheckBox myCheckBox, @NonNull TextView txt) {
    this.rootView = rootView;
    this.img = img;
    this.myCheckBox = myCheckBox;
    this.txt = txt;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only the three child views are looked up; the root itself is taken from the argument and
    // cast, not found by id.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.myCheckBox;
      CheckBox myCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (myCheckBox == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new ListSingleBinding((CheckableRelativeLayout) rootView, img, myCheckBox, txt);
    }
    // For example, if img and myCheckBox resolve but txt does not, id is R.id.txt at this point
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
