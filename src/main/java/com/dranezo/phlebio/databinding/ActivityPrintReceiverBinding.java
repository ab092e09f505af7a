/*
 * Binds the activity_print_receiver layout: a FrameLayout root with two Buttons, a status TextView
 * and a ListView. Both inflate overloads end in bind, which looks up the four child IDs in order
 * and builds the object only when all are present. getRoot returns the FrameLayout.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class ActivityPrintReceiverBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the root to FrameLayout before storing
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCancelPrint;

  @NonNull
  public final Button buttonUpdateSettings;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final ListView listPrintJobs;

  /**
   * Two Button parameters sit side by side, so their order in the call from bind decides which
   * field each button lands in.
   */
  private ActivityPrintReceiverBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCancelPrint, @NonNull Button buttonUpdateSettings,
      @NonNull TextView currentStatusText, @NonNull ListView listPrintJobs) {
    this.rootView = rootView;
    this.buttonCancelPrint = buttonCancelPrint;
    this.buttonUpdateSettings = buttonUpdateSettings;
    this.currentStatusText = currentStatusText;
    this.listPrintJobs = listPrintJobs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the value returned is the layout root itself, which is
    // what bind requires.
    View root = inflater.inflate(R.layout.activity_print_receiver, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintReceiverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup first records its ID, so the ID that failed is available for the message after
      // a break.
      id = R.id.button_cancel_print;
      Button buttonCancelPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelPrint == null) {
        break missingId;
      }

      id = R.id.button_update_settings;
      Button buttonUpdateSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateSettings == null) {
        break missingId;
      }

      id = R.id.current_status_text;
      TextView currentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.list_print_jobs;
      ListView listPrintJobs = ViewBindings.findChildViewById(rootView, id);
      if (listPrintJobs == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException even
      // when all four children exist.
      return new ActivityPrintReceiverBinding((FrameLayout) rootView, buttonCancelPrint,
          buttonUpdateSettings, currentStatusText, listPrintJobs);
    }
    // For example, a layout without the ListView leaves id at R.id.list_print_jobs, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
