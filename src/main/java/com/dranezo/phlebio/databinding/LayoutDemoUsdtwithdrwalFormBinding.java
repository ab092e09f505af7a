/*
 * Wraps the layout_demo_usdtwithdrwal_form view tree, keeping its root ConstraintLayout and eight
 * required child views: three EditTexts, an ImageView, a RelativeLayout, a LinearLayout, a
 * TextView and an AppCompatButton. Either inflate method builds the tree and passes it to bind,
 * which looks the ids up in a fixed order. bind returns an instance only when all eight are found,
 * so callers can use every field without null checks; otherwise it throws naming the first absent
 * id.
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

public final class LayoutDemoUsdtwithdrwalFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccountno;

  @NonNull
  public final EditText etIfsc;

  @NonNull
  public final EditText etWithdrawalAmount;

  @NonNull
  public final ImageView imgback;

  @NonNull
  public final RelativeLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final TextView tvAvailbalance;

  @NonNull
  public final AppCompatButton txtName1;

  /**
   * Private, so every instance passes through bind's checks and no field can be null.
   */
  private LayoutDemoUsdtwithdrwalFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAccountno, @NonNull EditText etIfsc, @NonNull EditText etWithdrawalAmount,
      @NonNull ImageView imgback, @NonNull RelativeLayout lin1, @NonNull LinearLayout lin2,
      @NonNull TextView tvAvailbalance, @NonNull AppCompatButton txtName1) {
    this.rootView = rootView;
    this.etAccountno = etAccountno;
    this.etIfsc = etIfsc;
    this.etWithdrawalAmount = etWithdrawalAmount;
    this.imgback = imgback;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.tvAvailbalance = tvAvailbalance;
    this.txtName1 = txtName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDemoUsdtwithdrwalFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoUsdtwithdrwalFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so the inflater only borrows parent's layout
    // parameters; the separate addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_demo_usdtwithdrwal_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoUsdtwithdrwalFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Field names are the ids with underscores removed and the next letter capitalised, so
      // et_withdrawal_amount becomes etWithdrawalAmount and et_Accountno becomes etAccountno.
      id = R.id.et_Accountno;
      EditText etAccountno = ViewBindings.findChildViewById(rootView, id);
      if (etAccountno == null) {
        break missingId;
      }

      id = R.id.et_ifsc;
      EditText etIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etIfsc == null) {
        break missingId;
      }

      // If et_Accountno and et_ifsc are found but this lookup returns null, id still holds
      // R.id.et_withdrawal_amount when the break leaves the block, and that name appears in the
      // exception.
      id = R.id.et_withdrawal_amount;
      EditText etWithdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawalAmount == null) {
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

      id = R.id.tv_availbalance;
      TextView tvAvailbalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailbalance == null) {
        break missingId;
      }

      id = R.id.txtName1;
      AppCompatButton txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutDemoUsdtwithdrwalFormBinding((ConstraintLayout) rootView, etAccountno, etIfsc,
          etWithdrawalAmount, imgback, lin1, lin2, tvAvailbalance, txtName1);
    }
    // Resolves the integer id to a package:id/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
