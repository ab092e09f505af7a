/*
 * Binds the recycler_layout layout, a RelativeLayout root, to typed references for two buttons, a
 * RecyclerView and a LinearLayout. bind resolves btnnon, listview, sss and yess in that order and
 * returns the binding only if all four are present; otherwise it throws with the resource name of
 * the first missing one. inflate uses the parent for layout parameters, attaches only on request,
 * then binds.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnnon;

  /**
   * Although named listview, this field holds a RecyclerView, so it needs a RecyclerView layout
   * manager and adapter rather than a ListView adapter.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final LinearLayout sss;

  @NonNull
  public final Button yess;

  private RecyclerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnnon,
      @NonNull RecyclerView listview, @NonNull LinearLayout sss, @NonNull Button yess) {
    this.rootView = rootView;
    this.btnnon = btnnon;
    this.listview = listview;
    this.sss = sss;
    this.yess = yess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnnon;
      Button btnnon = ViewBindings.findChildViewById(rootView, id);
      if (btnnon == null) {
        break missingId;
      }

      id = R.id.listview;
      // The lookup is typed by the local variable; if the view with this id is not a RecyclerView,
      // the assignment throws ClassCastException instead of taking the missing-view path.
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.sss;
      LinearLayout sss = ViewBindings.findChildViewById(rootView, id);
      if (sss == null) {
        break missingId;
      }

      id = R.id.yess;
      Button yess = ViewBindings.findChildViewById(rootView, id);
      if (yess == null) {
        break missingId;
      }

      return new RecyclerLayoutBinding((RelativeLayout) rootView, btnnon, listview, sss, yess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
