/*
 * Binds the row_add_patients2 layout to typed, final references, so callers reach its widgets
 * without repeated lookups. Either inflate overload creates the view tree and passes it to bind.
 * bind finds each required child by id in a fixed order, and only then calls the private
 * constructor with all of them. bind can also be called directly on a tree inflated elsewhere.
 * Because the constructor is private and every field is final, an instance exists only when every
 * looked-up view was found, and its references never change afterwards. getRoot returns the
 * ConstraintLayout that bind was given.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Each public field holds a child found by an id spelled the same way, except that underscores are
 * dropped and the next letter is capitalised. For example, et_DXCodes becomes etDXCodes and
 * spinner_provider becomes spinnerProvider, so renaming an id in the layout renames the field
 * here.
 */
public final class RowAddPatients2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view bind was called with, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRemoveRow;

  @NonNull
  public final CheckBox checkbtn;

  @NonNull
  public final EditText dexSearchView;

  /**
   * Typed as the AppCompat multi-autocomplete widget rather than a plain EditText, so bind fails
   * with ClassCastException if the view carrying et_DXCodes is a different widget class.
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

  /**
   * Same widget type as etDXCodes. Its id, etTubeDrawn, has no underscore, so the field name
   * matches the id exactly.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etTubeDrawn;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final TextView labtestNormal;

  @NonNull
  public final LinearLayout layoutDraw;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final LinearLayout linCollected;

  @NonNull
  public final LinearLayout linInsurnce;

  @NonNull
  public final LinearLayout linNormal;

  /**
   * bind only finds the RecyclerViews and sets no adapter on them, so the caller must supply one
   * before they show items.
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
  public final RecyclerView recitems;

  @NonNull
  public final EditText searchView;

  /**
   * The spinners are handed back as found; this class gives them no adapter or selection.
   */
  @NonNull
  public final Spinner spinnerLocality;

  @NonNull
  public final Spinner spinnerProvider;

  @NonNull
  public final TextView tubetestNormal;

  @NonNull
  public final TextView tvAddPatient;

  @NonNull
  public final TextView tvReqlabTest;

  @NonNull
  public final TextView tvii;

  @NonNull
  public final TextView txtFileName;

  /**
   * Declared as plain View, so whatever widget carries id view1 is accepted, with no type check
   * beyond View.
   */
  @NonNull
  public final View view1;

  /**
   * Stores views that bind has already found. Parameter order mirrors field order, and many
   * parameters share the EditText type, so swapping two arguments in bind would still compile yet
   * wire fields to the wrong widgets.
   */
  private RowAddPatients2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnRemoveRow,
      @NonNull CheckBox checkbtn, @NonNull EditText dexSearchView,
      @NonNull AppCompatMultiAutoCompleteTextView etDXCodes, @NonNull EditText etDateBirth,
      @NonNull EditText etNotes, @NonNull EditText etPatientId, @NonNull EditText etPatientName,
      @NonNull EditText etPrimaryIsurance, @NonNull EditText etPrimaryIsuranceNumber,
      @NonNull EditText etReq, @NonNull EditText etSecondaryIsurance,
      @NonNull EditText etSecondaryIsuranceNumber,
      @NonNull AppCompatMultiAutoCompleteTextView etTubeDrawn, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDelete, @NonNull ImageView imgFile, @NonNull TextView labtestNormal,
      @NonNull LinearLayout layoutDraw, @NonNull RelativeLayout layoutSelected,
      @NonNull LinearLayout linCollected, @NonNull LinearLayout linInsurnce,
      @NonNull LinearLayout linNormal, @NonNull RecyclerView recCollected,
      @NonNull RecyclerView recDex, @NonNull RecyclerView recLabs, @NonNull RecyclerView recitem,
      @NonNull RecyclerView recitems, @NonNull EditText searchView,
      @NonNull Spinner spinnerLocality, @NonNull Spinner spinnerProvider,
      @NonNull TextView tubetestNormal, @NonNull TextView tvAddPatient,
      @NonNull TextView tvReqlabTest, @NonNull TextView tvii, @NonNull TextView txtFileName,
      @NonNull View view1) {
    this.rootView = rootView;
    this.btnRemoveRow = btnRemoveRow;
    this.checkbtn = checkbtn;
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
    this.labtestNormal = labtestNormal;
    this.layoutDraw = layoutDraw;
    this.layoutSelected = layoutSelected;
    this.linCollected = linCollected;
    this.linInsurnce = linInsurnce;
    this.linNormal = linNormal;
    this.recCollected = recCollected;
    this.recDex = recDex;
    this.recLabs = recLabs;
    this.recitem = recitem;
    this.recitems = recitems;
    this.searchView = searchView;
    this.spinnerLocality = spinnerLocality;
    this.spinnerProvider = spinnerProvider;
    this.tubetestNormal = tubetestNormal;
    this.tvAddPatient = tvAddPatient;
    this.tvReqlabTest = tvReqlabTest;
    this.tvii = tvii;
    this.txtFileName = txtFileName;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. With no parent the inflater cannot build layout params
   * for the root, so the root's layout_ attributes from the XML are not applied until the caller
   * supplies params.
   */
  @NonNull
  public static RowAddPatients2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static RowAddPatients2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the inflated layout itself. Had
    // true been passed, inflate would return parent instead, and bind would search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.row_add_patients2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the row has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Usable on an already inflated tree. It throws NullPointerException naming the first missing
   * id, and ClassCastException if rootView is not a ConstraintLayout or a found view is not its
   * declared type.
   */
  @NonNull
  public static RowAddPatients2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this labelled block with id pointing at the absent view. The label and the
    // String declared after the block share a name, which Java allows because labels have their
    // own namespace.
    missingId: {
      id = R.id.btnRemoveRow;
      // findChildViewById returns null when no view with that id is found. Its generic result is
      // cast to Button on assignment, so a non-Button with this id raises ClassCastException here
      // rather than yielding null.
      Button btnRemoveRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRow == null) {
        break missingId;
      }

      id = R.id.checkbtn;
      CheckBox checkbtn = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn == null) {
        break missingId;
      }

      id = R.id.dex_searchView;
      EditText dexSearchView = ViewBindings.findChildViewById(rootView, id);
      if (dexSearchView == null) {
        break missingId;
      }

      id = R.id.et_DXCodes;
      AppCompatMultiAutoCompleteTextView etDXCodes = ViewBindings.findChildViewById(rootView, id);
      // Example: if both et_DXCodes and et_notes are missing, control breaks here with id equal to
      // R.id.et_DXCodes, and et_notes is never looked up. Only the first gap in this order is
      // reported.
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

      id = R.id.labtestNormal;
      TextView labtestNormal = ViewBindings.findChildViewById(rootView, id);
      if (labtestNormal == null) {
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

      id = R.id.linCollected;
      LinearLayout linCollected = ViewBindings.findChildViewById(rootView, id);
      if (linCollected == null) {
        break missingId;
      }

      id = R.id.linInsurnce;
      LinearLayout linInsurnce = ViewBindings.findChildViewById(rootView, id);
      if (linInsurnce == null) {
        break missingId;
      }

      id = R.id.linNormal;
      LinearLayout linNormal = ViewBindings.findChildViewById(rootView, id);
      if (linNormal == null) {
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

      id = R.id.recitems;
      RecyclerView recitems = ViewBindings.findChildViewById(rootView, id);
      if (recitems == null) {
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

      id = R.id.tubetestNormal;
      TextView tubetestNormal = ViewBindings.findChildViewById(rootView, id);
      if (tubetestNormal == null) {
        break missingId;
      }

      id = R.id.tvAddPatient;
      TextView tvAddPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPatient == null) {
        break missingId;
      }

      id = R.id.tvReqlabTest;
      TextView tvReqlabTest = ViewBindings.findChildViewById(rootView, id);
      if (tvReqlabTest == null) {
        break missingId;
      }

      id = R.id.tvii;
      TextView tvii = ViewBindings.findChildViewById(rootView, id);
      if (tvii == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to ConstraintLayout happens
      // last, so a root of another type fails only after all children were found.
      return new RowAddPatients2Binding((ConstraintLayout) rootView, btnRemoveRow, checkbtn,
          dexSearchView, etDXCodes, etDateBirth, etNotes, etPatientId, etPatientName,
          etPrimaryIsurance, etPrimaryIsuranceNumber, etReq, etSecondaryIsurance,
          etSecondaryIsuranceNumber, etTubeDrawn, imgCamera, imgDelete, imgFile, labtestNormal,
          layoutDraw, layoutSelected, linCollected, linInsurnce, linNormal, recCollected, recDex,
          recLabs, recitem, recitems, searchView, spinnerLocality, spinnerProvider, tubetestNormal,
          tvAddPatient, tvReqlabTest, tvii, txtFileName, view1);
    }
    // getResourceName yields the package:type/entry form, so a missing et_DXCodes reads as
    // "<package>:id/et_DXCodes" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
