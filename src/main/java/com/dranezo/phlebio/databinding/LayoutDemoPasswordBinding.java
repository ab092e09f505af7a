/*
 * Wraps the layout_demo_password view tree in one object whose final fields hold its root
 * ConstraintLayout and twelve required child views, so each view is looked up once. Callers get an
 * instance from either inflate method, which builds the tree and passes it to bind, or by calling
 * bind on a tree they already have. bind checks every id in a fixed order and either returns an
 * instance with every field set or throws, so no field of a returned instance is null.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutDemoPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepassword;

  @NonNull
  public final ImageView imgback;

  @NonNull
  public final RelativeLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvavailamount;

  @NonNull
  public final TextView tvprice;

  @NonNull
  public final AppCompatButton txtName1;

  @NonNull
  public final AppCompatButton txtsendOtp;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument
   * exists in the tree.
   */
  private LayoutDemoPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etOtp,
      @NonNull EditText etPassword, @NonNull EditText etRepassword, @NonNull ImageView imgback,
      @NonNull RelativeLayout lin1, @NonNull LinearLayout lin2, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvavailamount, @NonNull TextView tvprice,
      @NonNull AppCompatButton txtName1, @NonNull AppCompatButton txtsendOtp) {
    this.rootView = rootView;
    this.etOtp = etOtp;
    this.etPassword = etPassword;
    this.etRepassword = etRepassword;
    this.imgback = imgback;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvavailamount = tvavailamount;
    this.tvprice = tvprice;
    this.txtName1 = txtName1;
    this.txtsendOtp = txtsendOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDemoPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and the caller must
    // add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is still
    // passed so its layout parameters apply to the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_demo_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it holds the view that was not found;
      // with et_otp present but et_password absent, id is R.id.et_password when control leaves the
      // block.
      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_repassword;
      EditText etRepassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepassword == null) {
        break missingId;
      }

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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvavailamount;
      TextView tvavailamount = ViewBindings.findChildViewById(rootView, id);
      if (tvavailamount == null) {
        break missingId;
      }

      id = R.id.tvprice;
      TextView tvprice = ViewBindings.findChildViewById(rootView, id);
      if (tvprice == null) {
        break missingId;
      }

      id = R.id.txtName1;
      AppCompatButton txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      id = R.id.txtsendOtp;
      AppCompatButton txtsendOtp = ViewBindings.findChildViewById(rootView, id);
      if (txtsendOtp == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutDemoPasswordBinding((ConstraintLayout) rootView, etOtp, etPassword,
          etRepassword, imgback, lin1, lin2, tv1, tv2, tvavailamount, tvprice, txtName1,
          txtsendOtp);
    }
    // Converts the numeric id to a name of the form package:id/entry; only the first missing id in
    // check order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
