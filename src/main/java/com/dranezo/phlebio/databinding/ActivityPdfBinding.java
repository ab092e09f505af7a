/*
 * Binds the activity_pdf layout, whose root ConstraintLayout holds an ImageView and a PDFView from
 * the barteksc pdfviewer library. Either inflate overload produces the root and hands it to bind;
 * bind looks up the two children and builds the object only when both exist.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.dranezo.phlebio.R;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgsCancil;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PDFView webview;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgsCancil,
      @NonNull ConstraintLayout main, @NonNull PDFView webview) {
    this.rootView = rootView;
    this.imgsCancil = imgsCancil;
    this.main = main;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so that the returned view is the layout root; attachment,
    // if asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order imgsCancil then webview, and a break leaves id on the first one
    // missing.
    missingId: {
      id = R.id.imgsCancil;
      ImageView imgsCancil = ViewBindings.findChildViewById(rootView, id);
      if (imgsCancil == null) {
        break missingId;
      }

      // main is the root view itself, so it is taken by casting rather than by findChildViewById,
      // which searches only descendants. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.webview;
      PDFView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and main refer to the same object.
      return new ActivityPdfBinding((ConstraintLayout) rootView, imgsCancil, main, webview);
    }
    // For example, a layout without the PDFView leaves id at R.id.webview, and that ID's resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
