/*
 * Binds the datepickers layout, a LinearLayout root with two Buttons, three EditTexts and one
 * TextView, so the code that shows it can reach every control by field. Either inflate overload
 * creates the tree and hands it to bind, which checks all six children in a fixed order and builds
 * the binding through the private constructor only when none is missing. Since the fields are
 * final, each binding instance refers to one inflated tree for its lifetime.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class DatepickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etdate;

  @NonNull
  public final EditText etmonth;

  @NonNull
  public final EditText etyear;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so each instance comes from bind after all six views were found.
   */
  private DatepickersBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText etdate, @NonNull EditText etmonth,
      @NonNull EditText etyear, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etdate = etdate;
    this.etmonth = etmonth;
    this.etyear = etyear;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatepickersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the returned root then carries no layout
    // parameters from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatepickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.datepickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatepickersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btnCancel, btnSubmit, etdate, etmonth, etyear, txtTitle; with etmonth and etyear
    // both absent, the block breaks at etmonth and only that id is reported.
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

      id = R.id.etdate;
      EditText etdate = ViewBindings.findChildViewById(rootView, id);
      if (etdate == null) {
        break missingId;
      }

      id = R.id.etmonth;
      EditText etmonth = ViewBindings.findChildViewById(rootView, id);
      if (etmonth == null) {
        break missingId;
      }

      id = R.id.etyear;
      EditText etyear = ViewBindings.findChildViewById(rootView, id);
      if (etyear == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DatepickersBinding((LinearLayout) rootView, btnCancel, btnSubmit, etdate, etmonth,
          etyear, txtTitle);
    }
    // getResourceName turns the numeric id left by the break into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
