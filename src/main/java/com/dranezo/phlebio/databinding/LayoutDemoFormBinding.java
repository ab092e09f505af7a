/*
 * Binds the layout_demo_form layout to typed references for thirteen child views under a
 * ConstraintLayout root: five EditTexts, an ImageView, a RelativeLayout, a LinearLayout, four
 * TextViews and an AppCompatButton. inflate builds the tree and passes its root to bind. bind
 * resolves each id in a fixed order and either returns an instance with every field set or throws,
 * naming the first id it could not find. Several field names differ from their resource ids; for
 * example, etAccountno is read from et_Accountno.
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

public final class LayoutDemoFormBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccountno;

  @NonNull
  public final EditText etIfsc;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etWithdrawalAmount;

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

  /**
   * Declared as an AppCompatButton even though its name starts with txt, because bind reads it
   * with that type.
   */
  @NonNull
  public final AppCompatButton txtName1;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private LayoutDemoFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAccountno, @NonNull EditText etIfsc, @NonNull EditText etName,
      @NonNull EditText etPassword, @NonNull EditText etWithdrawalAmount,
      @NonNull ImageView imgback, @NonNull RelativeLayout lin1, @NonNull LinearLayout lin2,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvavailamount,
      @NonNull TextView tvprice, @NonNull AppCompatButton txtName1) {
    this.rootView = rootView;
    this.etAccountno = etAccountno;
    this.etIfsc = etIfsc;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etWithdrawalAmount = etWithdrawalAmount;
    this.imgback = imgback;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvavailamount = tvavailamount;
    this.tvprice = tvprice;
    this.txtName1 = txtName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDemoFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDemoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_demo_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDemoFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was not found. For example,
    // if et_name and tvprice are both absent, the et_Accountno and et_ifsc lookups succeed. The
    // et_name lookup returns null, and the message names et_name; tvprice is never checked.
    missingId: {
      // The id uses an underscore form, and the value is stored in the camel-case field
      // etAccountno.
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

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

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

      // In this layout, lin1 must be a RelativeLayout, or the assignment throws
      // ClassCastException.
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
      // The view with id txtName1 must be an AppCompatButton, or the assignment throws
      // ClassCastException.
      AppCompatButton txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      // All thirteen views were found. The cast requires rootView to be a ConstraintLayout.
      return new LayoutDemoFormBinding((ConstraintLayout) rootView, etAccountno, etIfsc, etName,
          etPassword, etWithdrawalAmount, imgback, lin1, lin2, tv1, tv2, tvavailamount, tvprice,
          txtName1);
    }
    // Converts the failed id to its resource name, so the message reads like Missing required view
    // with ID: package:id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
