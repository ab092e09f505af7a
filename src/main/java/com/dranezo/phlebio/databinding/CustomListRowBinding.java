/*
 * Wraps the custom_list_row layout, whose LinearLayout root holds a CheckBox, an EditText and a
 * TextView. The inflate overloads create the tree and pass it to bind. Bind looks the three
 * children up in the order checkbox, etTubeValue, tubename and throws NullPointerException with
 * the first missing resource name; otherwise it builds the binding through the private
 * constructor. The resulting fields are final, so one binding always refers to the same row views.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class CustomListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etTubeValue;

  @NonNull
  public final TextView tubename;

  private CustomListRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull EditText etTubeValue, @NonNull TextView tubename) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.etTubeValue = etTubeValue;
    this.tubename = tubename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the row is attached below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label block lets every failed lookup share one exit: break skips the return and falls
    // through to the code that reports whichever id was last assigned.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.etTubeValue;
      EditText etTubeValue = ViewBindings.findChildViewById(rootView, id);
      if (etTubeValue == null) {
        break missingId;
      }

      id = R.id.tubename;
      TextView tubename = ViewBindings.findChildViewById(rootView, id);
      if (tubename == null) {
        break missingId;
      }

      return new CustomListRowBinding((LinearLayout) rootView, checkbox, etTubeValue, tubename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
