/*
 * Binds the row_test_collcted layout, a ConstraintLayout with a TextView, an EditText, an
 * ImageView and a Spinner, to typed fields. Row code creates the binding with inflate or bind.
 * bind checks the four ids in order and either returns a complete binding or throws with the first
 * missing id.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowTestCollctedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the et prefix this is bound as a TextView, so only TextView methods are available
   * without a cast. The layout may still hold an EditText here, since that subclass also satisfies
   * the lookup.
   */
  @NonNull
  public final TextView etTestcollectedName;

  @NonNull
  public final EditText etTestspecs;

  @NonNull
  public final ImageView imgcopy;

  @NonNull
  public final Spinner spinnerDrawLocality;

  private RowTestCollctedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etTestcollectedName, @NonNull EditText etTestspecs,
      @NonNull ImageView imgcopy, @NonNull Spinner spinnerDrawLocality) {
    this.rootView = rootView;
    this.etTestcollectedName = etTestcollectedName;
    this.etTestspecs = etTestspecs;
    this.imgcopy = imgcopy;
    this.spinnerDrawLocality = spinnerDrawLocality;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no container layout params are applied and the row is left unattached.
   */
  @NonNull
  public static RowTestCollctedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTestCollctedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the row root, then attaches manually;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_test_collcted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTestCollctedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_testcollectedName;
      TextView etTestcollectedName = ViewBindings.findChildViewById(rootView, id);
      if (etTestcollectedName == null) {
        break missingId;
      }

      id = R.id.et_testspecs;
      EditText etTestspecs = ViewBindings.findChildViewById(rootView, id);
      if (etTestspecs == null) {
        break missingId;
      }

      id = R.id.imgcopy;
      ImageView imgcopy = ViewBindings.findChildViewById(rootView, id);
      if (imgcopy == null) {
        break missingId;
      }

      id = R.id.spinner_drawLocality;
      Spinner spinnerDrawLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDrawLocality == null) {
        break missingId;
      }

      return new RowTestCollctedBinding((ConstraintLayout) rootView, etTestcollectedName,
          etTestspecs, imgcopy, spinnerDrawLocality);
    }
    // Reached only after a break; the message carries the resource name of the id stored just
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
