/*
 * Binds the dialog_start_shift layout, a LinearLayout root holding one Button, to typed
 * references. inflate creates the tree and passes its root to bind. bind looks up btnStartShift
 * and throws if it is absent, so a returned binding always holds a non-null button.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class DialogStartShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartShift;

  private DialogStartShiftBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartShift) {
    this.rootView = rootView;
    this.btnStartShift = btnStartShift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout params. The addView below attaches
    // the root only on request, and a null parent at that point would throw.
    View root = inflater.inflate(R.layout.dialog_start_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartShiftBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block only routes the missing-button case to the exception
    // below.
    missingId: {
      id = R.id.btnStartShift;
      Button btnStartShift = ViewBindings.findChildViewById(rootView, id);
      if (btnStartShift == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogStartShiftBinding((LinearLayout) rootView, btnStartShift);
    }
    // For example, a tree without btnStartShift produces a NullPointerException whose message ends
    // in :id/btnStartShift.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
