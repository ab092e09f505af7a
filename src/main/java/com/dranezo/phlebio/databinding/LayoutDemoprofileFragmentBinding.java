/*
 * Wraps the layout_demoprofile_fragment view tree, holding its root ConstraintLayout, an
 * ImageView, two LinearLayouts and a TextView in final fields. inflate builds the tree and hands
 * it to bind, which checks the four ids in order and returns an instance only when all of them are
 * present, otherwise throwing with the first missing id.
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

public final class LayoutDemoprofileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final TextView txtName1;

  private LayoutDemoprofileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img1, @NonNull LinearLayout lin1, @NonNull LinearLayout lin2,
      @NonNull TextView txtName1) {
    this.rootView = rootView;
    this.img1 = img1;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.txtName1 = txtName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDemoprofileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not placed in any container and gets no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoprofileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only provides layout parameters, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_demoprofile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoprofileFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // id is updated before each lookup; if img1 is found but lin1 is not, id holds R.id.lin1 at
      // the break and the remaining ids are not checked.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.txtName1;
      TextView txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new LayoutDemoprofileFragmentBinding((ConstraintLayout) rootView, img1, lin1, lin2,
          txtName1);
    }
    // Reports only the first missing id, turned into a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
