/*
 * Binds the layout_demo layout to typed references: a button, an image, two LinearLayouts and two
 * TextViews under a ConstraintLayout root. inflate builds the views from the layout and passes the
 * root to bind. bind resolves six ids in a fixed order and builds the instance only if all of them
 * are found. The first missing id causes a NullPointerException naming it, and no instance is
 * created.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutDemoBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnsubmit;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final TextView txtName1;

  @NonNull
  public final TextView txtNumber;

  /**
   * Private, so bind is the only place that builds an instance, and it does so after all six
   * lookups succeed.
   */
  private LayoutDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnsubmit, @NonNull ImageView img1, @NonNull LinearLayout lin1,
      @NonNull LinearLayout lin2, @NonNull TextView txtName1, @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.btnsubmit = btnsubmit;
    this.img1 = img1;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.txtName1 = txtName1;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not the parent. That root
    // is what bind expects, and it is attached below only on request.
    View root = inflater.inflate(R.layout.layout_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that lookup's id. For example, if img1 is
    // absent, btnsubmit is found, the img1 lookup returns null, and the message names img1 even if
    // later views are also absent.
    missingId: {
      id = R.id.btnsubmit;
      // The variable's type sets the expected type, so a view with this id that is not an
      // AppCompatButton throws ClassCastException.
      AppCompatButton btnsubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnsubmit == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // The lookup searches only under this rootView, so R.id.lin1 used in other layouts does not
      // affect this result.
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

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new LayoutDemoBinding((ConstraintLayout) rootView, btnsubmit, img1, lin1, lin2,
          txtName1, txtNumber);
    }
    // Shows the failing id as its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
