/*
 * Binds the row_subject layout, a CardView whose descendants are one LinearLayout and five
 * TextViews, to typed fields for row code. Both inflate overloads finish in bind. bind finds each
 * child by id in a fixed order and builds the binding only when all six are present. When one is
 * missing, the exception names the first id that failed.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class RowSubjectBinding implements ViewBinding {
  /**
   * The CardView root is the view to add to a list or container; getRoot returns it with its
   * concrete type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textReceiver;

  @NonNull
  public final TextView textSubject;

  @NonNull
  public final TextView txtMessageId;

  @NonNull
  public final TextView txtReply;

  /**
   * Five parameters are TextView, so argument order in bind alone ties textDate, textReceiver,
   * textSubject, txtMessageId and txtReply to their ids.
   */
  private RowSubjectBinding(@NonNull CardView rootView, @NonNull LinearLayout layout,
      @NonNull TextView textDate, @NonNull TextView textReceiver, @NonNull TextView textSubject,
      @NonNull TextView txtMessageId, @NonNull TextView txtReply) {
    this.rootView = rootView;
    this.layout = layout;
    this.textDate = textDate;
    this.textReceiver = textReceiver;
    this.textSubject = textSubject;
    this.txtMessageId = txtMessageId;
    this.txtReply = txtReply;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the card itself. The parent only supplies layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textReceiver;
      TextView textReceiver = ViewBindings.findChildViewById(rootView, id);
      if (textReceiver == null) {
        break missingId;
      }

      id = R.id.textSubject;
      TextView textSubject = ViewBindings.findChildViewById(rootView, id);
      if (textSubject == null) {
        break missingId;
      }

      id = R.id.txtMessageId;
      TextView txtMessageId = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageId == null) {
        break missingId;
      }

      id = R.id.txtReply;
      TextView txtReply = ViewBindings.findChildViewById(rootView, id);
      if (txtReply == null) {
        break missingId;
      }

      // The cast happens after every lookup, so a layout whose root is not a CardView passes all
      // checks and then fails with ClassCastException.
      return new RowSubjectBinding((CardView) rootView, layout, textDate, textReceiver, textSubject,
          txtMessageId, txtReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
