/*
 * Wraps the add_patient_pop_row layout: a LinearLayout root with 29 required child views, namely
 * two buttons, 21 text fields, three radio buttons with their group, and two labels. As with the
 * other bindings, inflate creates the tree and hands it to bind. bind resolves each child by ID in
 * declaration order and builds the object only when all of them are found. The first absent ID
 * stops the process with a NullPointerException that names it, so any instance that exists has
 * every field non-null.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class AddPatientPopRowBinding implements ViewBinding {
  /**
   * Handed out through getRoot. bind casts the view it is given to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etBed;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etFloor;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etMRN;

  @NonNull
  public final EditText etMiddleName;

  @NonNull
  public final EditText etPatientDob;

  @NonNull
  public final EditText etRace;

  @NonNull
  public final EditText etRoom;

  @NonNull
  public final EditText etState;

  @NonNull
  public final EditText etStation;

  @NonNull
  public final EditText etStreetAddress;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final EditText etprimaryGrp;

  @NonNull
  public final EditText etprimarysingle;

  @NonNull
  public final EditText etpsecondaaryGrp;

  @NonNull
  public final EditText etsecondarysingle;

  /**
   * The three RadioButtons and their RadioGroup are bound as four separate fields. bind does not
   * check that the buttons sit inside that group, only that each ID exists somewhere under the
   * root.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup1;

  /**
   * Typed as EditText, as are spinnerPriaryNo and spinnerSecondary, so these offer text-field
   * methods, not Spinner ones. The views found under their IDs must be EditText or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText spinnerEnthicity;

  @NonNull
  public final EditText spinnerPriaryNo;

  @NonNull
  public final EditText spinnerSecondary;

  /**
   * The two TextViews are looked up last in bind. A missing tvissno is therefore reported only
   * when every earlier view exists.
   */
  @NonNull
  public final TextView tvReqPrimary;

  @NonNull
  public final TextView tvissno;

  /**
   * Only bind calls this, passing the views in exactly this order. Because 21 arguments share the
   * EditText type, a reordered call would still compile and attach fields to the wrong views.
   */
  private AddPatientPopRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull EditText etBed, @NonNull EditText etCity,
      @NonNull EditText etFirstName, @NonNull EditText etFloor, @NonNull EditText etLastName,
      @NonNull EditText etMRN, @NonNull EditText etMiddleName, @NonNull EditText etPatientDob,
      @NonNull EditText etRace, @NonNull EditText etRoom, @NonNull EditText etState,
      @NonNull EditText etStation, @NonNull EditText etStreetAddress, @NonNull EditText etZip,
      @NonNull EditText etprimaryGrp, @NonNull EditText etprimarysingle,
      @NonNull EditText etpsecondaaryGrp, @NonNull EditText etsecondarysingle,
      @NonNull RadioButton radio0, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioGroup radioGroup1, @NonNull EditText spinnerEnthicity,
      @NonNull EditText spinnerPriaryNo, @NonNull EditText spinnerSecondary,
      @NonNull TextView tvReqPrimary, @NonNull TextView tvissno) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etBed = etBed;
    this.etCity = etCity;
    this.etFirstName = etFirstName;
    this.etFloor = etFloor;
    this.etLastName = etLastName;
    this.etMRN = etMRN;
    this.etMiddleName = etMiddleName;
    this.etPatientDob = etPatientDob;
    this.etRace = etRace;
    this.etRoom = etRoom;
    this.etState = etState;
    this.etStation = etStation;
    this.etStreetAddress = etStreetAddress;
    this.etZip = etZip;
    this.etprimaryGrp = etprimaryGrp;
    this.etprimarysingle = etprimarysingle;
    this.etpsecondaaryGrp = etpsecondaaryGrp;
    this.etsecondarysingle = etsecondarysingle;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup1 = radioGroup1;
    this.spinnerEnthicity = spinnerEnthicity;
    this.spinnerPriaryNo = spinnerPriaryNo;
    this.spinnerSecondary = spinnerSecondary;
    this.tvReqPrimary = tvReqPrimary;
    this.tvissno = tvissno;
  }

  /**
   * Returns the view that was passed to bind, typed as LinearLayout, for placing on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static AddPatientPopRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for the root's layout params. Attaching is done by
   * hand so that the inflater returns the layout root, which bind needs. If attachToParent is
   * true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static AddPatientPopRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_patient_pop_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPatientPopRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null ends them. Example: if both etMRN and etZip
    // are missing, the eight lookups from btnCancel through etMRN run, id is set to R.id.etMRN,
    // its lookup returns null, and the break fires. etZip is never checked, so only etMRN appears
    // in the message.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null when no view under the root carries the ID. That null is
      // the only condition that triggers the break.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etBed;
      EditText etBed = ViewBindings.findChildViewById(rootView, id);
      if (etBed == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etFloor;
      EditText etFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFloor == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etMRN;
      EditText etMRN = ViewBindings.findChildViewById(rootView, id);
      if (etMRN == null) {
        break missingId;
      }

      id = R.id.etMiddleName;
      EditText etMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }

      id = R.id.etPatientDob;
      EditText etPatientDob = ViewBindings.findChildViewById(rootView, id);
      if (etPatientDob == null) {
        break missingId;
      }

      id = R.id.etRace;
      EditText etRace = ViewBindings.findChildViewById(rootView, id);
      if (etRace == null) {
        break missingId;
      }

      id = R.id.etRoom;
      EditText etRoom = ViewBindings.findChildViewById(rootView, id);
      if (etRoom == null) {
        break missingId;
      }

      id = R.id.etState;
      EditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      id = R.id.etStation;
      EditText etStation = ViewBindings.findChildViewById(rootView, id);
      if (etStation == null) {
        break missingId;
      }

      id = R.id.etStreetAddress;
      EditText etStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (etStreetAddress == null) {
        break missingId;
      }

      id = R.id.etZip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.etprimaryGrp;
      EditText etprimaryGrp = ViewBindings.findChildViewById(rootView, id);
      if (etprimaryGrp == null) {
        break missingId;
      }

      id = R.id.etprimarysingle;
      EditText etprimarysingle = ViewBindings.findChildViewById(rootView, id);
      if (etprimarysingle == null) {
        break missingId;
      }

      id = R.id.etpsecondaaryGrp;
      EditText etpsecondaaryGrp = ViewBindings.findChildViewById(rootView, id);
      if (etpsecondaaryGrp == null) {
        break missingId;
      }

      id = R.id.etsecondarysingle;
      EditText etsecondarysingle = ViewBindings.findChildViewById(rootView, id);
      if (etsecondarysingle == null) {
        break missingId;
      }

      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.spinner_enthicity;
      EditText spinnerEnthicity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnthicity == null) {
        break missingId;
      }

      id = R.id.spinner_priary_no;
      EditText spinnerPriaryNo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriaryNo == null) {
        break missingId;
      }

      id = R.id.spinner_secondary;
      EditText spinnerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSecondary == null) {
        break missingId;
      }

      id = R.id.tvReqPrimary;
      TextView tvReqPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvReqPrimary == null) {
        break missingId;
      }

      id = R.id.tvissno;
      TextView tvissno = ViewBindings.findChildViewById(rootView, id);
      if (tvissno == null) {
        break missingId;
      }

      // Reached only after all 29 lookups have succeeded. The cast throws ClassCastException for
      // any root that is not a LinearLayout.
      return new AddPatientPopRowBinding((LinearLayout) rootView, btnCancel, btnUpdate, etBed,
          etCity, etFirstName, etFloor, etLastName, etMRN, etMiddleName, etPatientDob, etRace,
          etRoom, etState, etStation, etStreetAddress, etZip, etprimaryGrp, etprimarysingle,
          etpsecondaaryGrp, etsecondarysingle, radio0, radio1, radio2, radioGroup1,
          spinnerEnthicity, spinnerPriaryNo, spinnerSecondary, tvReqPrimary, tvissno);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly one view: the
    // first missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a partial binding never escapes. Callers either get
    // every view or get this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
