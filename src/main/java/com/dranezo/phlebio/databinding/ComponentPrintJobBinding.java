package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * Binding for a view that represents a print job and its status.
 */
public final class ComponentPrintJobBinding implements ViewBinding {
  /**
   * The layout's root must be a GridLayout, since bind casts to it.
   */
  @NonNull
  private final GridLayout rootView;

  /**
   * A message which is displayed if the job results in an error
   */
  @NonNull
  public final TextView printJobError;

  /**
   * The name of the print job
   */
  @NonNull
  public final TextView printJobName;

  /**
   * The status of the print job
   */
  @NonNull
  public final TextView printJobStatus;

  /**
   * Reached only from bind, after all three text views were found.
   */
  private ComponentPrintJobBinding(@NonNull GridLayout rootView, @NonNull TextView printJobError,
      @NonNull TextView printJobName, @NonNull TextView printJobStatus) {
    this.rootView = rootView;
    this.printJobError = printJobError;
    this.printJobName = printJobName;
    this.printJobStatus = printJobStatus;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPrintJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPrintJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the addView below is the only attach and the view is
    // never added twice.
    View root = inflater.inflate(R.layout.component_print_job, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPrintJobBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checked in the order error, name, status. The first absent view stops the block with id set
    // to its identifier.
    missingId: {
      id = R.id.print_job_error;
      TextView printJobError = ViewBindings.findChildViewById(rootView, id);
      if (printJobError == null) {
        break missingId;
      }

      id = R.id.print_job_name;
      TextView printJobName = ViewBindings.findChildViewById(rootView, id);
      if (printJobName == null) {
        break missingId;
      }

      id = R.id.print_job_status;
      TextView printJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (printJobStatus == null) {
        break missingId;
      }

      return new ComponentPrintJobBinding((GridLayout) rootView, printJobError, printJobName,
          printJobStatus);
    }
    // Only that first missing id is named. The exception is a NullPointerException carrying its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
