/*
 * Wraps the row_ragular_patients2 layout, a ConstraintLayout holding 27 child views: eleven
 * EditTexts, two AppCompatMultiAutoCompleteTextViews, four RecyclerViews, two Spinners, three
 * ImageViews, a LinearLayout, a RelativeLayout, a Button and two TextViews. Row code gets direct
 * typed references instead of searching for each view. Both inflate overloads end in bind, which
 * looks the children up one at a time in a fixed order and constructs the binding only when every
 * lookup succeeds. Otherwise it throws, naming the first missing id, and because the fields are
 * final a binding keeps the views it was built from.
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

public final class RowRagularPatients2Binding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; exposed only through getRoot, and bind casts the
   * given view to this type after all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRemoveRow;

  /**
   * Bound from id dex_searchView. Field names drop underscores from the ids and camel-case them,
   * as et_DXCodes becomes etDXCodes, so search for the id form when editing the layout.
   */
  @NonNull
  public final EditText dexSearchView;

  /**
   * Typed as AppCompatMultiAutoCompleteTextView rather than EditText, so callers can set a
   * tokenizer for several entries in one field. The layout must use this class or a subclass under
   * et_DXCodes, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etDXCodes;

  @NonNull
  public final EditText etDateBirth;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final EditText etPatientId;

  @NonNull
  public final EditText etPatientName;

  @NonNull
  public final EditText etPrimaryIsurance;

  @NonNull
  public final EditText etPrimaryIsuranceNumber;

  @NonNull
  public final EditText etReq;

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
   * One of four RecyclerViews in the row. The binding sets no adapter or layout manager, so each
   * shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView recCollected;

  @NonNull
  public final RecyclerView recDex;

  @NonNull
  public final RecyclerView recLabs;

  @NonNull
  public final RecyclerView recitem;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final Spinner spinnerProvider;

  @NonNull
  public final TextView tvAddPatient;

  @NonNull
  public final TextView txtFileName;

  /**
   * Private, so bind is the only way to build an instance. Eleven parameters are EditText, so the
   * call in bind must keep this exact order; a swap compiles and wires one field to another
   * field's view.
   */
  private RowRagularPatients2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRemoveRow, @NonNull EditText dexSearchView,
      @NonNull AppCompatMultiAutoCompleteTextView etDXCodes, @NonNull EditText etDateBirth,
      @NonNull EditText etNotes, @NonNull EditText etPatientId, @NonNull EditText etPatientName,
      @NonNull EditText etPrimaryIsurance, @NonNull EditText etPrimaryIsuranceNumber,
      @NonNull EditText etReq, @NonNull EditText etSecondaryIsurance,
      @NonNull EditText etSecondaryIsuranceNumber,
      @NonNull AppCompatMultiAutoCompleteTextView etTubeDrawn, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDelete, @NonNull ImageView imgFile, @NonNull LinearLayout layoutDraw,
      @NonNull RelativeLayout layoutSelected, @NonNull RecyclerView recCollected,
      @NonNull RecyclerView recDex, @NonNull RecyclerView recLabs, @NonNull RecyclerView recitem,
      @NonNull EditText searchView, @NonNull Spinner spinnerLocality,
      @NonNull Spinner spinnerProvider, @NonNull TextView tvAddPatient, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.btnRemoveRow = btnRemoveRow;
    this.dexSearchView = dexSearchView;
    this.etDXCodes = etDXCodes;
    this.etDateBirth = etDateBirth;
    this.etNotes = etNotes;
    this.etPatientId = etPatientId;
    this.etPatientName = etPatientName;
    this.etPrimaryIsurance = etPrimaryIsurance;
    this.etPrimaryIsuranceNumber = etPrimaryIsuranceNumber;
    this.etReq = etReq;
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
    this.recLabs = recLabs;
    this.recitem = recitem;
    this.searchView = searchView;
    this.spinnerLocality = spinnerLocality;
    this.spinnerProvider = spinnerProvider;
    this.tvAddPatient = tvAddPatient;
    this.txtFileName = txtFileName;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into params for a container;
   * use the three-argument form when the row goes into a parent.
   */
  @NonNull
  public static RowRagularPatients2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRagularPatients2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because inflating with attach set
    // would return the parent and bind would search the wrong root. parent must be non-null
    // whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.row_ragular_patients2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a ConstraintLayout containing all 27 ids or bind throws.
   * Lookups run in the order below, so if both et_notes and searchView are missing, the error
   * names et_notes, the earlier one.
   */
  @NonNull
  public static RowRagularPatients2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it still holds the id that failed.
      id = R.id.btnRemoveRow;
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
      // findChildViewById returns the declared type without checking it. A view of a different
      // class under this id throws ClassCastException at this assignment, not the missing-view
      // error.
      AppCompatMultiAutoCompleteTextView etDXCodes = ViewBindings.findChildViewById(rootView, id);
      if (etDXCodes == null) {
        break missingId;
      }

      id = R.id.et_DateBirth;
      EditText etDateBirth = ViewBindings.findChildViewById(rootView, id);
      if (etDateBirth == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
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

      id = R.id.et_req;
      EditText etReq = ViewBindings.findChildViewById(rootView, id);
      if (etReq == null) {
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

      id = R.id.rec_labs;
      RecyclerView recLabs = ViewBindings.findChildViewById(rootView, id);
      if (recLabs == null) {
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

      // Reached only when all 27 lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout; another root class fails here with ClassCastException instead of the
      // missing-view message.
      return new RowRagularPatients2Binding((ConstraintLayout) rootView, btnRemoveRow,
          dexSearchView, etDXCodes, etDateBirth, etNotes, etPatientId, etPatientName,
          etPrimaryIsurance, etPrimaryIsuranceNumber, etReq, etSecondaryIsurance,
          etSecondaryIsuranceNumber, etTubeDrawn, imgCamera, imgDelete, imgFile, layoutDraw,
          layoutSelected, recCollected, recDex, recLabs, recitem, searchView, spinnerLocality,
          spinnerProvider, tvAddPatient, txtFileName);
    }
    // Runs only after a break. getResourceName gives the package:type/entry form of the stored id,
    // so the message names an entry such as et_req rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never built partially: either every field is set or bind throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
