/*
 * Holds direct references to the views of the activity_regular_patient layout, so callers can
 * reach them without looking them up again. An instance comes either from inflate, which builds
 * the view tree from the layout and passes it to bind, or from bind alone on a tree inflated
 * elsewhere. bind finds all 24 required child views by ID in a fixed order and builds the object
 * only when every one is present. Otherwise it throws an exception naming the first ID it could
 * not find. The fields are never reassigned, so each instance stays tied to the one view tree it
 * was built from.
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
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * The class is final and its constructor is private, so instances come only from bind, either
 * directly or through inflate. That route is what guarantees that every public field below is
 * non-null.
 */
public final class ActivityRegularPatientBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out only through getRoot. bind casts the view it is given
   * to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are set once in the constructor and never reassigned, so a reference read
   * from them stays the same for the life of this instance.
   */
  @NonNull
  public final Button btnRemoveRow;

  @NonNull
  public final EditText dexSearchView;

  /**
   * Typed as the AppCompat multi-autocomplete view rather than EditText. The view found under
   * et_DXCodes must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etDXCodes;

  @NonNull
  public final EditText etDateBirth;

  @NonNull
  public final EditText etPatientId;

  @NonNull
  public final EditText etPatientName;

  @NonNull
  public final EditText etPrimaryIsurance;

  @NonNull
  public final EditText etPrimaryIsuranceNumber;

  @NonNull
  public final EditText etSecondaryIsurance;

  @NonNull
  public final EditText etSecondaryIsuranceNumber;

  @NonNull
  public final AppCompatMultiAutoCompleteTextView etTubeDrawn;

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

  /**
   * bind only locates the three RecyclerViews. It sets no adapter or layout manager, so callers
   * must supply both.
   */
  @NonNull
  public final RecyclerView recCollected;

  @NonNull
  public final RecyclerView recDex;

  @NonNull
  public final RecyclerView recitem;

  @NonNull
  public final EditText searchView;

  /**
   * Like the lists, the two spinners come back from bind with no adapter attached.
   */
  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final Spinner spinnerProvider;

  @NonNull
  public final TextView tvAddPatient;

  @NonNull
  public final TextView txtFileName;

  private ActivityRegularPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRemoveRow, @NonNull EditText dexSearchView,
      @NonNull AppCompatMultiAutoCompleteTextView etDXCodes, @NonNull EditText etDateBirth,
      @NonNull EditText etPatientId, @NonNull EditText etPatientName,
      @NonNull EditText etPrimaryIsurance, @NonNull EditText etPrimaryIsuranceNumber,
      @NonNull EditText etSecondaryIsurance, @NonNull EditText etSecondaryIsuranceNumber,
      @NonNull AppCompatMultiAutoCompleteTextView etTubeDrawn, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDelete, @NonNull ImageView imgFile, @NonNull LinearLayout layoutDraw,
      @NonNull RelativeLayout layoutSelected, @NonNull RecyclerView recCollected,
      @NonNull RecyclerView recDex, @NonNull RecyclerView recitem, @NonNull EditText searchView,
      @NonNull Spinner spinnerLocality, @NonNull Spinner spinnerProvider,
      @NonNull TextView tvAddPatient, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.btnRemoveRow = btnRemoveRow;
    this.dexSearchView = dexSearchView;
    this.etDXCodes = etDXCodes;
    this.etDateBirth = etDateBirth;
    this.etPatientId = etPatientId;
    this.etPatientName = etPatientName;
    this.etPrimaryIsurance = etPrimaryIsurance;
    this.etPrimaryIsuranceNumber = etPrimaryIsuranceNumber;
    this.etSecondaryIsurance = etSecondaryIsurance;
    this.etSecondaryIsuranceNumber = etSecondaryIsuranceNumber;
    this.etTubeDrawn = etTubeDrawn;
    this.imgCamera = imgCamera;
    this.imgDelete = imgDelete;
    this.imgFile = imgFile;
    this.layoutDraw = layoutDraw;
    this.layoutSelected = layoutSelected;
    this.recCollected = recCollected;
    this.recDex = recDex;
    this.recitem = recitem;
    this.searchView = searchView;
    this.spinnerLocality = spinnerLocality;
    this.spinnerProvider = spinnerProvider;
    this.tvAddPatient = tvAddPatient;
    this.txtFileName = txtFileName;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout. This is the view to
   * place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityRegularPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout params for the root.
   * Attaching is done separately with addView, so the inflater returns the layout root itself
   * rather than the parent, which is what bind needs. If attachToParent is true, parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityRegularPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_regular_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegularPatientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, the labeled block stores the ID being looked up in id. A break therefore
    // leaves id holding the first missing ID and jumps straight to the throw. Example: if
    // dex_searchView is absent, btnRemoveRow is found, id becomes R.id.dex_searchView, the break
    // fires, and no later ID is searched.
    missingId: {
      id = R.id.btnRemoveRow;
      // findChildViewById searches the views under the root, not the root itself, and returns null
      // when no view has the ID. A view of the wrong class is not reported as missing; it fails
      // with ClassCastException on this assignment.
      Button btnRemoveRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRow == null) {
        break missingId;
      }

      id = R.id.dex_searchView;
      EditText dexSearchView = ViewBindings.findChildViewById(rootView, id);
      if (dexSearchView == null) {
        break missingId;
      }

      id = R.id.et_DXCodes;
      AppCompatMultiAutoCompleteTextView etDXCodes = ViewBindings.findChildViewById(rootView, id);
      if (etDXCodes == null) {
        break missingId;
      }

      id = R.id.et_DateBirth;
      EditText etDateBirth = ViewBindings.findChildViewById(rootView, id);
      if (etDateBirth == null) {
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

      id = R.id.et_primaryIsurance;
      EditText etPrimaryIsurance = ViewBindings.findChildViewById(rootView, id);
      if (etPrimaryIsurance == null) {
        break missingId;
      }

      id = R.id.et_primaryIsuranceNumber;
      EditText etPrimaryIsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPrimaryIsuranceNumber == null) {
        break missingId;
      }

      id = R.id.et_secondaryIsurance;
      EditText etSecondaryIsurance = ViewBindings.findChildViewById(rootView, id);
      if (etSecondaryIsurance == null) {
        break missingId;
      }

      id = R.id.et_secondaryIsuranceNumber;
      EditText etSecondaryIsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSecondaryIsuranceNumber == null) {
        break missingId;
      }

      id = R.id.etTubeDrawn;
      AppCompatMultiAutoCompleteTextView etTubeDrawn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rec_collected;
      RecyclerView recCollected = ViewBindings.findChildViewById(rootView, id);
      if (recCollected == null) {
        break missingId;
      }

      id = R.id.rec_dex;
      RecyclerView recDex = ViewBindings.findChildViewById(rootView, id);
      if (recDex == null) {
        break missingId;
      }

      id = R.id.recitem;
      RecyclerView recitem = ViewBindings.findChildViewById(rootView, id);
      if (recitem == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spinnerLocality;
      Spinner spinnerLocality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocality == null) {
        break missingId;
      }

      id = R.id.spinner_provider;
      Spinner spinnerProvider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProvider == null) {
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

      // Reached only when all 24 lookups have succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityRegularPatientBinding((ConstraintLayout) rootView, btnRemoveRow,
          dexSearchView, etDXCodes, etDateBirth, etPatientId, etPatientName, etPrimaryIsurance,
          etPrimaryIsuranceNumber, etSecondaryIsurance, etSecondaryIsuranceNumber, etTubeDrawn,
          imgCamera, imgDelete, imgFile, layoutDraw, layoutSelected, recCollected, recDex, recitem,
          searchView, spinnerLocality, spinnerProvider, tvAddPatient, txtFileName);
    }
    // id holds the first ID whose lookup returned null. getResourceName turns it into its
    // package:type/entry form for the message, which ends in id/btnRemoveRow when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning, means no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
