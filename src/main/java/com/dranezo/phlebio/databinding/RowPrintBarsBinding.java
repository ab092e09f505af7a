/*
 * Binds the row_print_bars layout's views, an image view and two text views under a LinearLayout
 * root, to typed fields so row code can reach them without repeated lookups. Both inflate
 * overloads finish in bind, which looks up each child by id and builds the binding only when all
 * three are found. Any missing view stops construction with an exception naming it, and getRoot
 * hands back the same root the fields were found under.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowPrintBarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPrint;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtName;

  private RowPrintBarsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPrint,
      @NonNull TextView txtCount, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgPrint = imgPrint;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are generated for the root and it is
   * left unattached for the caller to add.
   */
  @NonNull
  public static RowPrintBarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrintBarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the row itself rather than the parent,
    // which bind needs as its search root. The parent still supplies layout params, and it must be
    // non-null whenever attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.row_print_bars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrintBarsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgPrint;
      ImageView imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new RowPrintBarsBinding((LinearLayout) rootView, imgPrint, txtCount, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
