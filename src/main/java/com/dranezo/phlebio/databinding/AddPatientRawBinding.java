/*
 * Holds typed references to the fourteen child views of the add_patient_raw layout plus its
 * LinearLayout root, so callers avoid repeated view lookups. Either inflate overload builds the
 * layout and hands the root to bind, which looks up every required child in a fixed order and then
 * calls the private constructor. Bind can also wrap a view inflated elsewhere. All references are
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class AddPatientRawBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, and typed as LinearLayout because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemoveRow;

  @NonNull
  public final EditText etPatientDob;

  @NonNull
  public final EditText etPatientId;

  @NonNull
  public final EditText etPatientName;

  @NonNull
  public final EditText etTubeDrawn;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final LinearLayout layoutDraw;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final RelativeLayout scanAndFileLayout;

  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final TextView tvAddPatient;

  @NonNull
  public final TextView txtFileName;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private AddPatientRawBinding(@NonNull LinearLayout rootView, @NonNull Button btnRemoveRow,
      @NonNull EditText etPatientDob, @NonNull EditText etPatientId,
      @NonNull EditText etPatientName, @NonNull EditText etTubeDrawn, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDelete, @NonNull ImageView imgFile, @NonNull LinearLayout layoutDraw,
      @NonNull RelativeLayout layoutSelected, @NonNull RelativeLayout scanAndFileLayout,
      @NonNull Spinner spinnerLocality, @NonNull TextView tvAddPatient,
      @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.btnRemoveRow = btnRemoveRow;
    this.etPatientDob = etPatientDob;
    this.etPatientId = etPatientId;
    this.etPatientName = etPatientName;
    this.etTubeDrawn = etTubeDrawn;
    this.imgCamera = imgCamera;
    this.imgDelete = imgDelete;
    this.imgFile = imgFile;
    this.layoutDraw = layoutDraw;
    this.layoutSelected = layoutSelected;
    this.scanAndFileLayout = scanAndFileLayout;
    this.spinnerLocality = spinnerLocality;
    this.tvAddPatient = tvAddPatient;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; use the three-argument overload when the parent is known.
   */
  @NonNull
  public static AddPatientRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPatientRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while leaving the attach step to the explicit addView below.
    View root = inflater.inflate(R.layout.add_patient_raw, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view whose tree matches add_patient_raw; the root must be a LinearLayout, or the
   * cast at the end throws ClassCastException.
   */
  @NonNull
  public static AddPatientRawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found; for example, if etPatientId is absent the checks
    // stop there and the later lookups never run.
    missingId: {
      id = R.id.btnRemoveRow;
      Button btnRemoveRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRow == null) {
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

      id = R.id.etTubeDrawn;
      EditText etTubeDrawn = ViewBindings.findChildViewById(rootView, id);
      if (etTubeDrawn == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgFile;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      id = R.id.layoutDraw;
      LinearLayout layoutDraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutDraw == null) {
        break missingId;
      }

      id = R.id.layoutSelected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.scanAndFileLayout;
      RelativeLayout scanAndFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanAndFileLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLocality;
      Spinner spinnerLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocality == null) {
        break missingId;
      }

      id = R.id.tvAddPatient;
      TextView tvAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPatient == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new AddPatientRawBinding((LinearLayout) rootView, btnRemoveRow, etPatientDob,
          etPatientId, etPatientName, etTubeDrawn, imgCamera, imgDelete, imgFile, layoutDraw,
          layoutSelected, scanAndFileLayout, spinnerLocality, tvAddPatient, txtFileName);
    }
    // Converts the failing numeric id to its resource name, such as the entry for etPatientId, so
    // the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
