/*
 * Binds the activity_print layout: a LinearLayout root holding two TextViews, two Buttons and a
 * ProgressBar. The inflate overloads create the root and pass it to bind, which resolves the five
 * child IDs in order and returns a binding only if all of them exist. A missing ID is named in the
 * exception message, and getRoot returns the LinearLayout.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class ActivityPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, it is set once in the constructor and is non-null, since bind
   * constructs only after each lookup succeeded.
   */
  @NonNull
  public final TextView activePrinter;

  @NonNull
  public final Button connectBtnScanAgain;

  @NonNull
  public final TextView connectHumanText;

  @NonNull
  public final ProgressBar connectProgressBar;

  @NonNull
  public final Button viewPrinters;

  /**
   * Two Buttons and two TextViews are passed in positional order, so swapping same-typed arguments
   * in the call from bind compiles without error but binds the wrong views.
   */
  private ActivityPrintBinding(@NonNull LinearLayout rootView, @NonNull TextView activePrinter,
      @NonNull Button connectBtnScanAgain, @NonNull TextView connectHumanText,
      @NonNull ProgressBar connectProgressBar, @NonNull Button viewPrinters) {
    this.rootView = rootView;
    this.activePrinter = activePrinter;
    this.connectBtnScanAgain = connectBtnScanAgain;
    this.connectHumanText = connectHumanText;
    this.connectProgressBar = connectProgressBar;
    this.viewPrinters = viewPrinters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the call returns the inflated root rather than the parent; any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID is stored before the lookup, so a break leaves id on the missing view. Lookups run
      // from active_printer to view_printers, and only the first missing one is reported.
      id = R.id.active_printer;
      TextView activePrinter = ViewBindings.findChildViewById(rootView, id);
      if (activePrinter == null) {
        break missingId;
      }

      id = R.id.connect_btn_scan_again;
      Button connectBtnScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (connectBtnScanAgain == null) {
        break missingId;
      }

      id = R.id.connect_human_text;
      TextView connectHumanText = ViewBindings.findChildViewById(rootView, id);
      if (connectHumanText == null) {
        break missingId;
      }

      id = R.id.connect_progress_bar;
      ProgressBar connectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectProgressBar == null) {
        break missingId;
      }

      id = R.id.view_printers;
      Button viewPrinters = ViewBindings.findChildViewById(rootView, id);
      if (viewPrinters == null) {
        break missingId;
      }

      // Reached only when all five views are found; a root that is not a LinearLayout still throws
      // ClassCastException here.
      return new ActivityPrintBinding((LinearLayout) rootView, activePrinter, connectBtnScanAgain,
          connectHumanText, connectProgressBar, viewPrinters);
    }
    // For example, a layout lacking the progress bar leaves id at R.id.connect_progress_bar, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
