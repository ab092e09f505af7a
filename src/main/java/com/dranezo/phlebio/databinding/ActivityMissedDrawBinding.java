/*
 * Holds typed references to the views of the activity_missed_draw layout, so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each of the sixteen required child views by id and creates the object only
 * if all of them are found; otherwise it throws, naming the first missing id. The root must be a
 * ConstraintLayout and is exposed through getRoot. Every field is final and set once in the
 * private constructor, so a binding always points at one fixed view tree.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class ActivityMissedDrawBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etPatientDob;

  @NonNull
  public final EditText etPatientId;

  @NonNull
  public final EditText etPatientName;

  @NonNull
  public final EditText etcymnder;

  @NonNull
  public final EditText ettime;

  @NonNull
  public final LinearLayout layoutDraw;

  /**
   * Looked up in bind with the id progress_bar, so the field name and the layout id are spelled
   * differently; renaming either one means updating that lookup too.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final Spinner spinnercleint;

  @NonNull
  public final RelativeLayout sss;

  @NonNull
  public final TextView tcs;

  @NonNull
  public final TextView tvAddPatient;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityMissedDrawBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull EditText etPatientDob, @NonNull EditText etPatientId,
      @NonNull EditText etPatientName, @NonNull EditText etcymnder, @NonNull EditText ettime,
      @NonNull LinearLayout layoutDraw, @NonNull ProgressBar progressBar,
      @NonNull Spinner spinnerLocality, @NonNull Spinner spinnercleint, @NonNull RelativeLayout sss,
      @NonNull TextView tcs, @NonNull TextView tvAddPatient, @NonNull TextView txtOrder,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etPatientDob = etPatientDob;
    this.etPatientId = etPatientId;
    this.etPatientName = etPatientName;
    this.etcymnder = etcymnder;
    this.ettime = ettime;
    this.layoutDraw = layoutDraw;
    this.progressBar = progressBar;
    this.spinnerLocality = spinnerLocality;
    this.spinnercleint = spinnercleint;
    this.sss = sss;
    this.tcs = tcs;
    this.tvAddPatient = tvAddPatient;
    this.txtOrder = txtOrder;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the bound tree, the one to place on screen, for example with
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityMissedDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissedDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent rather than
    // the new root. parent still supplies layout params, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_missed_draw, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing view still throws even though the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMissedDrawBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    // Reaching the return inside this block means all sixteen lookups succeeded. Lookups run in
    // this fixed order, so when several ids are absent, only the first one in this order is
    // reported.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etPatientDob;
      EditText etPatientDob = ViewBindings.findChildViewById(rootView, id);
      if (etPatientDob == null) {
        break missingId;
      }

      id = R.id.etPatientId;
      EditText etPatientId = ViewBindings.findChildViewById(rootView, id);
      if (etPatientId == null) {
        break missingId;
      }

      id = R.id.etPatientName;
      EditText etPatientName = ViewBindings.findChildViewById(rootView, id);
      if (etPatientName == null) {
        break missingId;
      }

      id = R.id.etcymnder;
      EditText etcymnder = ViewBindings.findChildViewById(rootView, id);
      if (etcymnder == null) {
        break missingId;
      }

      id = R.id.ettime;
      EditText ettime = ViewBindings.findChildViewById(rootView, id);
      if (ettime == null) {
        break missingId;
      }

      id = R.id.layoutDraw;
      LinearLayout layoutDraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutDraw == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerLocality;
      Spinner spinnerLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocality == null) {
        break missingId;
      }

      id = R.id.spinnercleint;
      Spinner spinnercleint = ViewBindings.findChildViewById(rootView, id);
      if (spinnercleint == null) {
        break missingId;
      }

      id = R.id.sss;
      RelativeLayout sss = ViewBindings.findChildViewById(rootView, id);
      if (sss == null) {
        break missingId;
      }

      id = R.id.tcs;
      TextView tcs = ViewBindings.findChildViewById(rootView, id);
      if (tcs == null) {
        break missingId;
      }

      id = R.id.tvAddPatient;
      TextView tvAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPatient == null) {
        break missingId;
      }

      id = R.id.txtOrder;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child view was found.
      return new ActivityMissedDrawBinding((ConstraintLayout) rootView, btnCancel, btnUpdate,
          etPatientDob, etPatientId, etPatientName, etcymnder, ettime, layoutDraw, progressBar,
          spinnerLocality, spinnercleint, sss, tcs, tvAddPatient, txtOrder, txtTitle);
    }
    // Turns the int id into its full resource name in package:type/entry form. For example, a
    // missing etcymnder gives com.dranezo.phlebio:id/etcymnder, so the message points at the view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
