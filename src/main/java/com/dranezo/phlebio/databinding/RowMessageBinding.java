/*
 * Binds the row_message layout, whose root is a LinearLayout, to paired left and right sets of
 * views. Each side has an ImageView, a RelativeLayout and three TextViews whose ids end in
 * DateTime, Message and Name. bind looks up all ten children in a fixed order: both images, both
 * layouts, the three left texts, then the three right texts. It builds the binding only when every
 * one is present. The inflate overloads create the tree unattached, optionally add it to the
 * parent and then delegate to bind, so a missing id throws only after any addView.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowMessageBinding implements ViewBinding {
  /**
   * Unlike the other row bindings in these files, the root here is a LinearLayout, so both
   * getRoot's return type and the cast in bind use LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  /**
   * The binding holds both sides at once. Nothing here changes visibility, so which side shows is
   * left to the caller.
   */
  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final TextView txtLeftDateTime;

  @NonNull
  public final TextView txtLeftMessage;

  @NonNull
  public final TextView txtLeftName;

  @NonNull
  public final TextView txtRightDateTime;

  @NonNull
  public final TextView txtRightMessage;

  @NonNull
  public final TextView txtRightName;

  /**
   * Argument order mirrors field order. Each of the ten children shares its type with at least one
   * other, so two same-typed arguments swapped in bind would compile but cross the left and right
   * fields.
   */
  private RowMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull RelativeLayout layoutLeft,
      @NonNull RelativeLayout layoutRight, @NonNull TextView txtLeftDateTime,
      @NonNull TextView txtLeftMessage, @NonNull TextView txtLeftName,
      @NonNull TextView txtRightDateTime, @NonNull TextView txtRightMessage,
      @NonNull TextView txtRightName) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.txtLeftDateTime = txtLeftDateTime;
    this.txtLeftMessage = txtLeftMessage;
    this.txtLeftName = txtLeftName;
    this.txtRightDateTime = txtRightDateTime;
    this.txtRightMessage = txtRightMessage;
    this.txtRightName = txtRightName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; add it to a hierarchy yourself when
    // attachToParent was false.
    return rootView;
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root's layout_
    // attributes from the XML are not applied until the caller sets params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout row. With true, inflate would return
    // parent, which bind would then cast to LinearLayout.
    View root = inflater.inflate(R.layout.row_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only txtRightName is absent, the nine lookups before it pass, id ends as
    // R.id.txtRightName, and the thrown message names that id.
    missingId: {
      id = R.id.imgLeft;
      // The generic result is cast to ImageView on assignment, so a view of another type with this
      // id raises ClassCastException rather than a null.
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      RelativeLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      RelativeLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.txtLeftDateTime;
      TextView txtLeftDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftDateTime == null) {
        break missingId;
      }

      id = R.id.txtLeftMessage;
      TextView txtLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftMessage == null) {
        break missingId;
      }

      id = R.id.txtLeftName;
      TextView txtLeftName = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftName == null) {
        break missingId;
      }

      id = R.id.txtRightDateTime;
      TextView txtRightDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRightDateTime == null) {
        break missingId;
      }

      id = R.id.txtRightMessage;
      TextView txtRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtRightMessage == null) {
        break missingId;
      }

      id = R.id.txtRightName;
      TextView txtRightName = ViewBindings.findChildViewById(rootView, id);
      if (txtRightName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, after all ten children were found, so a wrong
      // root type surfaces as ClassCastException rather than as the missing-id error.
      return new RowMessageBinding((LinearLayout) rootView, imgLeft, imgRight, layoutLeft,
          layoutRight, txtLeftDateTime, txtLeftMessage, txtLeftName, txtRightDateTime,
          txtRightMessage, txtRightName);
    }
    // getResourceName gives the full package:type/entry name, which identifies the absent view
    // more readably than the integer id would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
