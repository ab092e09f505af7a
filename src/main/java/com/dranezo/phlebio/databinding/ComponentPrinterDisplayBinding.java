/*
 * Gives typed access to the component_printer_display layout: a LinearLayout root with two
 * TextViews for a printer's address and name. Callers obtain it by inflating the layout or by
 * passing an already-built root to bind, which checks printer_address and then printer_name before
 * storing them through the private constructor.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * Display for the Printer Listing
 */
public final class ComponentPrinterDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Printer address
   */
  @NonNull
  public final TextView printerAddress;

  /**
   * Printer name
   */
  @NonNull
  public final TextView printerName;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private ComponentPrinterDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView printerAddress, @NonNull TextView printerName) {
    this.rootView = rootView;
    this.printerAddress = printerAddress;
    this.printerName = printerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view tree with no parent-derived layout parameters; add the returned root
   * to a container yourself or use the three-argument overload.
   */
  @NonNull
  public static ComponentPrinterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPrinterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_printer_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPrinterDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If printer_address is missing, id still holds its value when the block breaks, so the thrown
    // message names printer_address and printer_name is never searched.
    missingId: {
      id = R.id.printer_address;
      TextView printerAddress = ViewBindings.findChildViewById(rootView, id);
      if (printerAddress == null) {
        break missingId;
      }

      id = R.id.printer_name;
      TextView printerName = ViewBindings.findChildViewById(rootView, id);
      if (printerName == null) {
        break missingId;
      }

      return new ComponentPrinterDisplayBinding((LinearLayout) rootView, printerAddress,
          printerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
