/*
 * Wraps the layout_demo_usdtpayment view tree, holding its root ConstraintLayout and four required
 * child views in final fields. inflate builds the tree and hands it to bind, which checks the four
 * ids in order and either returns a fully populated instance or throws an exception naming the
 * first id it could not find.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutDemoUsdtpaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgback;

  @NonNull
  public final RelativeLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final AppCompatButton txtName1;

  private LayoutDemoUsdtpaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgback, @NonNull RelativeLayout lin1, @NonNull LinearLayout lin2,
      @NonNull AppCompatButton txtName1) {
    this.rootView = rootView;
    this.imgback = imgback;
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
  public static LayoutDemoUsdtpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoUsdtpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; parent only supplies layout parameters, so a null
    // parent with attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.layout_demo_usdtpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoUsdtpaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Updating id before each lookup lets the error path name the failing view; if imgback and
      // lin1 are found but lin2 is not, the exception names lin2 and txtName1 is never looked up.
      id = R.id.imgback;
      ImageView imgback = ViewBindings.findChildViewById(rootView, id);
      if (imgback == null) {
        break missingId;
      }

      id = R.id.lin1;
      RelativeLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.txtName1;
      AppCompatButton txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutDemoUsdtpaymentBinding((ConstraintLayout) rootView, imgback, lin1, lin2,
          txtName1);
    }
    // Produces a readable package:id/entry name for the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
