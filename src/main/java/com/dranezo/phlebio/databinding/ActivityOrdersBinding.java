/*
 * Binds the orders list layout, a LinearLayout root holding an ImageView, a SearchView, a ListView
 * and three text views, to typed final fields. inflate inflates R.layout.activity_orders and
 * passes the root to bind. bind finds each child by id in turn and builds the binding only when
 * all are present; otherwise it throws, naming the missing id's resource.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * View binding for the orders list screen.
 *
 */
public final class ActivityOrdersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgBack;
    /**
     * Declared as the androidx SearchView, not an ImageView, so the element under this id must be
     * that class for the lookup in bind to succeed.
     */
    @NonNull
    public final SearchView imgSearch;
    /**
     * A plain ListView; no adapter is set here, so the list shows nothing until the caller
     * attaches one.
     */
    @NonNull
    public final ListView listOrders;
    @NonNull
    public final TextView txtClientName;
    @NonNull
    public final TextView txtNoOrders;
    @NonNull
    public final TextView txtTitle;

    private ActivityOrdersBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
            @NonNull SearchView imgSearch, @NonNull ListView listOrders,
            @NonNull TextView txtClientName, @NonNull TextView txtNoOrders,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgSearch = imgSearch;
        this.listOrders = listOrders;
        this.txtClientName = txtClientName;
        this.txtNoOrders = txtNoOrders;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's root, which bind then
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrdersBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // On any null lookup, the break skips the return and leaves id set to the id just tried,
        // which is what the exception below reports.
        missingId: {
            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            SearchView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.listOrders;
            ListView listOrders = ViewBindings.findChildViewById(rootView, id);
            if (listOrders == null) {
                break missingId;
            }

            id = R.id.txtClientName;
            TextView txtClientName = ViewBindings.findChildViewById(rootView, id);
            if (txtClientName == null) {
                break missingId;
            }

            id = R.id.txtNoOrders;
            TextView txtNoOrders = ViewBindings.findChildViewById(rootView, id);
            if (txtNoOrders == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all six lookups succeed, matching
            // the type getRoot returns.
            return new ActivityOrdersBinding((LinearLayout) rootView, imgBack, imgSearch, listOrders,
                    txtClientName, txtNoOrders, txtTitle);
        }
        // Converts the failing id into its resource name so the message identifies the view, for
        // example the one under txtNoOrders if that id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
