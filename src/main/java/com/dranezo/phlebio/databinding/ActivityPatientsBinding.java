/*
 * Binds the views of the activity_patients layout to typed final fields, so callers get a
 * CheckBox, a ListView, an AppCompat SearchView and many TextViews and layouts without looking
 * each one up. Both inflate overloads end in bind, and a root that is already inflated can be
 * passed straight to bind. bind resolves twenty-four child IDs in a fixed order and builds the
 * object only when every one is found. A missing ID ends the lookup with an exception instead of a
 * partly filled binding. getRoot then returns the top-level LinearLayout.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class ActivityPatientsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is the LinearLayout that bind casts
   * the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor, and bind calls the constructor only
   * after all lookups returned non-null, so none of these fields is ever null.
   */
  @NonNull
  public final CheckBox btnSelect;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as the AppCompat SearchView rather than the framework one, so callers must use the
   * androidx class to work with it.
   */
  @NonNull
  public final SearchView imgSearch;

  @NonNull
  public final LinearLayout layoutPrintReq;

  @NonNull
  public final ListView listPatients;

  @NonNull
  public final TextView patentDescendignRoom;

  @NonNull
  public final TextView patentNameZA;

  @NonNull
  public final TextView patentRoomAscending;

  @NonNull
  public final TextView patientFilter;

  /**
   * A ConstraintLayout, so children placed inside it at runtime need ConstraintLayout.LayoutParams
   * to be positioned.
   */
  @NonNull
  public final ConstraintLayout patientFilterView;

  @NonNull
  public final TextView patientHeader;

  @NonNull
  public final TextView patientNameAZ;

  @NonNull
  public final LinearLayout productListLinearLayout;

  @NonNull
  public final RelativeLayout rel2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView txtCollected;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotal;

  /**
   * The three fields named view are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type (fourteen
   * TextViews), so swapping two arguments in the call from bind still compiles but silently mixes
   * up the fields.
   */
  private ActivityPatientsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnSelect,
      @NonNull LinearLayout headerLayout, @NonNull ImageView img1, @NonNull ImageView imgBack,
      @NonNull SearchView imgSearch, @NonNull LinearLayout layoutPrintReq,
      @NonNull ListView listPatients, @NonNull TextView patentDescendignRoom,
      @NonNull TextView patentNameZA, @NonNull TextView patentRoomAscending,
      @NonNull TextView patientFilter, @NonNull ConstraintLayout patientFilterView,
      @NonNull TextView patientHeader, @NonNull TextView patientNameAZ,
      @NonNull LinearLayout productListLinearLayout, @NonNull RelativeLayout rel2,
      @NonNull TextView text1, @NonNull TextView textName, @NonNull TextView txtCollected,
      @NonNull TextView txtTitle, @NonNull TextView txtTotal, @NonNull View view,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.headerLayout = headerLayout;
    this.img1 = img1;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.layoutPrintReq = layoutPrintReq;
    this.listPatients = listPatients;
    this.patentDescendignRoom = patentDescendignRoom;
    this.patentNameZA = patentNameZA;
    this.patentRoomAscending = patentRoomAscending;
    this.patientFilter = patientFilter;
    this.patientFilterView = patientFilterView;
    this.patientHeader = patientHeader;
    this.patientNameAZ = patientNameAZ;
    this.productListLinearLayout = productListLinearLayout;
    this.rel2 = rel2;
    this.text1 = text1;
    this.textName = textName;
    this.txtCollected = txtCollected;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, because inflate with attachment returns the
    // parent instead of the inflated root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_patients, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, despite the
    // Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the root is added to the parent, so a missing view throws with the root already
    // attached.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all twenty-four IDs, but the root itself must be a
   * LinearLayout or the final cast fails.
   */
  @NonNull
  public static ActivityPatientsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so after a break id holds the ID that failed.
      // When several views are missing, only the first one in this order is reported.
      id = R.id.btnSelect;
      // findChildViewById searches only the descendants of rootView and returns null when the ID
      // is absent. A view found with that ID but of another type throws ClassCastException on this
      // assignment.
      CheckBox btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      SearchView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layoutPrintReq;
      LinearLayout layoutPrintReq = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintReq == null) {
        break missingId;
      }

      id = R.id.list_patients;
      ListView listPatients = ViewBindings.findChildViewById(rootView, id);
      if (listPatients == null) {
        break missingId;
      }

      id = R.id.patent_descendign_room;
      TextView patentDescendignRoom = ViewBindings.findChildViewById(rootView, id);
      if (patentDescendignRoom == null) {
        break missingId;
      }

      id = R.id.patent_nameZA;
      TextView patentNameZA = ViewBindings.findChildViewById(rootView, id);
      if (patentNameZA == null) {
        break missingId;
      }

      id = R.id.patent_roomAscending;
      TextView patentRoomAscending = ViewBindings.findChildViewById(rootView, id);
      if (patentRoomAscending == null) {
        break missingId;
      }

      id = R.id.patient_filter;
      TextView patientFilter = ViewBindings.findChildViewById(rootView, id);
      if (patientFilter == null) {
        break missingId;
      }

      id = R.id.patient_filter_view;
      ConstraintLayout patientFilterView = ViewBindings.findChildViewById(rootView, id);
      if (patientFilterView == null) {
        break missingId;
      }

      id = R.id.patient_header;
      TextView patientHeader = ViewBindings.findChildViewById(rootView, id);
      if (patientHeader == null) {
        break missingId;
      }

      id = R.id.patient_nameAZ;
      TextView patientNameAZ = ViewBindings.findChildViewById(rootView, id);
      if (patientNameAZ == null) {
        break missingId;
      }

      id = R.id.productList_linear_layout;
      LinearLayout productListLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (productListLinearLayout == null) {
        break missingId;
      }

      id = R.id.rel2;
      RelativeLayout rel2 = ViewBindings.findChildViewById(rootView, id);
      if (rel2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.txtCollected;
      TextView txtCollected = ViewBindings.findChildViewById(rootView, id);
      if (txtCollected == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast is reached only after all lookups succeed, so a root of the wrong type surfaces
      // as ClassCastException only when every child is present.
      return new ActivityPatientsBinding((LinearLayout) rootView, btnSelect, headerLayout, img1,
          imgBack, imgSearch, layoutPrintReq, listPatients, patentDescendignRoom, patentNameZA,
          patentRoomAscending, patientFilter, patientFilterView, patientHeader, patientNameAZ,
          productListLinearLayout, rel2, text1, textName, txtCollected, txtTitle, txtTotal, view,
          view1, view2);
    }
    // Reached only through a break. For example, if txtTotal is absent then id is R.id.txtTotal,
    // and getResourceName yields a name of the form package:id/txtTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view is reported as a NullPointerException, so callers that catch other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
