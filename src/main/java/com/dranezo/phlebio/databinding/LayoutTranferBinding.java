/*
 * Binds the layout_tranfer layout, a LinearLayout root, to typed final fields for two buttons, a
 * reason edit field, a reason spinner, a container and three text views. Callers get an instance
 * from inflate, which uses the parent for layout parameters and can attach the view to it, or from
 * bind on an existing view. bind checks eight ids in turn and throws naming the first one it
 * cannot find, so a returned binding has every field set.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class LayoutTranferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.btnCancel is an app-wide id constant that other layouts also use, but each lookup is
   * limited to this binding's own root, so a btnCancel elsewhere on screen is never picked up.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout layoutRejectReason;

  @NonNull
  public final Spinner spinnerReason;

  @NonNull
  public final TextView tvdd;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private LayoutTranferBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText etReason,
      @NonNull LinearLayout layoutRejectReason, @NonNull Spinner spinnerReason,
      @NonNull TextView tvdd, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etReason = etReason;
    this.layoutRejectReason = layoutRejectReason;
    this.spinnerReason = spinnerReason;
    this.tvdd = tvdd;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTranferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTranferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; whether the view is added to it depends on
    // attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_tranfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTranferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order below, and the id variable is updated before each one, so a
    // break always carries the id of the view just found missing.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.layoutRejectReason;
      LinearLayout layoutRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejectReason == null) {
        break missingId;
      }

      id = R.id.spinnerReason;
      Spinner spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.tvdd;
      TextView tvdd = ViewBindings.findChildViewById(rootView, id);
      if (tvdd == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; the other eight
      // views are already typed by their lookups.
      return new LayoutTranferBinding((LinearLayout) rootView, btnCancel, btnSubmit, etReason,
          layoutRejectReason, spinnerReason, tvdd, txtDescription, txtTitle);
    }
    // For example, a view tree with no txtDescription passes the first six checks and breaks with
    // id equal to R.id.txtDescription, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
