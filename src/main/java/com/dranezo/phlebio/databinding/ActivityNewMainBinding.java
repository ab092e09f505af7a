/*
 * Holds typed references to the twenty required child views of the activity_new_main layout,
 * including a RecyclerView inside a SwipeRefreshLayout and a CircleImageView from the hdodenhof
 * library. The two inflate overloads create the tree and pass its root to bind. bind resolves
 * every id in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. The root must be a RelativeLayout and is returned by getRoot. All references are final
 * and assigned once in the private constructor, so one binding stays tied to one view tree.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityNewMainBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAcceptFullRoute;

  @NonNull
  public final Button btnEndShift;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnRejectFullRoute;

  /**
   * Typed as CheckBox, not Button, so callers get its checked state; bind looks it up as a
   * CheckBox.
   */
  @NonNull
  public final CheckBox btnSelect;

  /**
   * Bound as a plain TextView, so only TextView methods are available through this field.
   */
  @NonNull
  public final TextView btnhandling;

  /**
   * Typed with the CircleImageView class from the de.hdodenhof library, so that library must be on
   * the classpath for this class to load.
   */
  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final LinearLayout linHandling;

  @NonNull
  public final LinearLayout linsa;

  /**
   * The SwipeRefreshLayout wrapper; recyclerView is bound separately by its own id, so callers set
   * refresh listeners here and adapters on recyclerView.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNoOrders;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtStops;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * as non-null.
   */
  private ActivityNewMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAcceptFullRoute,
      @NonNull Button btnEndShift, @NonNull Button btnLogout, @NonNull Button btnRejectFullRoute,
      @NonNull CheckBox btnSelect, @NonNull TextView btnhandling, @NonNull CircleImageView imgUser,
      @NonNull RelativeLayout layout1, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutRefresh, @NonNull LinearLayout linHandling,
      @NonNull LinearLayout linsa, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtAddress, @NonNull TextView txtDate,
      @NonNull TextView txtName, @NonNull TextView txtNoOrders, @NonNull TextView txtPhone,
      @NonNull TextView txtStops) {
    this.rootView = rootView;
    this.btnAcceptFullRoute = btnAcceptFullRoute;
    this.btnEndShift = btnEndShift;
    this.btnLogout = btnLogout;
    this.btnRejectFullRoute = btnRejectFullRoute;
    this.btnSelect = btnSelect;
    this.btnhandling = btnhandling;
    this.imgUser = imgUser;
    this.layout1 = layout1;
    this.layoutBottom = layoutBottom;
    this.layoutRefresh = layoutRefresh;
    this.linHandling = linHandling;
    this.linsa = linsa;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.txtAddress = txtAddress;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtNoOrders = txtNoOrders;
    this.txtPhone = txtPhone;
    this.txtStops = txtStops;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top RelativeLayout of the bound tree, the view to place on screen, for example
    // with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching, because with true inflate returns the parent
    // instead of the new root. parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    // Falling through every check to the return means all twenty views exist. Checks run in this
    // order, so if, say, both txtDate and txtStops are absent, the error names txtDate, the first
    // one reached.
    missingId: {
      id = R.id.btnAcceptFullRoute;
      Button btnAcceptFullRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptFullRoute == null) {
        break missingId;
      }

      id = R.id.btnEndShift;
      Button btnEndShift = ViewBindings.findChildViewById(rootView, id);
      if (btnEndShift == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnRejectFullRoute;
      Button btnRejectFullRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectFullRoute == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      CheckBox btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btnhandling;
      TextView btnhandling = ViewBindings.findChildViewById(rootView, id);
      if (btnhandling == null) {
        break missingId;
      }

      id = R.id.imgUser;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      LinearLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.linHandling;
      LinearLayout linHandling = ViewBindings.findChildViewById(rootView, id);
      if (linHandling == null) {
        break missingId;
      }

      id = R.id.linsa;
      LinearLayout linsa = ViewBindings.findChildViewById(rootView, id);
      if (linsa == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoOrders;
      TextView txtNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (txtNoOrders == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtStops;
      TextView txtStops = ViewBindings.findChildViewById(rootView, id);
      if (txtStops == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when all twenty children were found.
      return new ActivityNewMainBinding((RelativeLayout) rootView, btnAcceptFullRoute, btnEndShift,
          btnLogout, btnRejectFullRoute, btnSelect, btnhandling, imgUser, layout1, layoutBottom,
          layoutRefresh, linHandling, linsa, pullToRefresh, recyclerView, txtAddress, txtDate,
          txtName, txtNoOrders, txtPhone, txtStops);
    }
    // Converts the numeric id into its package:type/entry name. For example, a missing
    // pullToRefresh gives com.dranezo.phlebio:id/pullToRefresh, which names the view in the layout
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
