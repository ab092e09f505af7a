/*
 * Wraps the dialog_manage_inroute layout: a RelativeLayout root holding an ImageView, a Switch and
 * two TextViews. Creation runs from inflate through bind to the private constructor. Bind fails
 * fast with NullPointerException naming the first required child it cannot find, checking
 * imgcancle, swichbtn, txt_inroute and txtTitle in that order. The four references and the root
 * are final, set once per binding.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class DialogManageInrouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgcancle;

  @NonNull
  public final Switch swichbtn;

  @NonNull
  public final TextView txtInroute;

  @NonNull
  public final TextView txtTitle;

  private DialogManageInrouteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgcancle,
      @NonNull Switch swichbtn, @NonNull TextView txtInroute, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgcancle = imgcancle;
    this.swichbtn = swichbtn;
    this.txtInroute = txtInroute;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, held in the field rather than looked
   * up again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageInrouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManageInrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_manage_inroute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view built elsewhere, provided it is a RelativeLayout containing all four ids;
   * otherwise a ClassCastException or NullPointerException results.
   */
  @NonNull
  public static DialogManageInrouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgcancle;
      ImageView imgcancle = ViewBindings.findChildViewById(rootView, id);
      if (imgcancle == null) {
        break missingId;
      }

      id = R.id.swichbtn;
      Switch swichbtn = ViewBindings.findChildViewById(rootView, id);
      if (swichbtn == null) {
        break missingId;
      }

      id = R.id.txt_inroute;
      TextView txtInroute = ViewBindings.findChildViewById(rootView, id);
      if (txtInroute == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views, so the constructor never receives
      // null.
      return new DialogManageInrouteBinding((RelativeLayout) rootView, imgcancle, swichbtn,
          txtInroute, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
