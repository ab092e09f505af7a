/*
 * Binds the message_icon layout, a RelativeLayout holding a badge container, a message image and a
 * badge number text view, to typed fields. bind looks up three ids beneath the root and uses the
 * root itself for the fourth field, notificationBadge. inflate calls bind after the optional
 * attach, and any missing id ends in an exception that names it.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

public final class MessageIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final ImageView imgMessage;

  /**
   * This is always the same object as rootView, so changes made through it, such as visibility,
   * apply to the whole inflated view.
   */
  @NonNull
  public final RelativeLayout notificationBadge;

  @NonNull
  public final TextView tvBadgeNumber;

  private MessageIconBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout badgeLayout,
      @NonNull ImageView imgMessage, @NonNull RelativeLayout notificationBadge,
      @NonNull TextView tvBadgeNumber) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.imgMessage = imgMessage;
    this.notificationBadge = notificationBadge;
    this.tvBadgeNumber = tvBadgeNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badgeLayout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by lookup, because findChildViewById searches
      // only beneath the root. This step cannot break out, and id still holds R.id.imgMessage
      // until the next assignment.
      RelativeLayout notificationBadge = (RelativeLayout) rootView;

      id = R.id.tvBadgeNumber;
      TextView tvBadgeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNumber == null) {
        break missingId;
      }

      return new MessageIconBinding((RelativeLayout) rootView, badgeLayout, imgMessage,
          notificationBadge, tvBadgeNumber);
    }
    // For example, a tree that lacks tvBadgeNumber leaves id as R.id.tvBadgeNumber, so the message
    // names that id and not the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
