/*
 * Binds the patient-add layout's three buttons, two EditText fields, progress bar, RecyclerView, a
 * RelativeLayout and two text views to typed final fields under a ConstraintLayout root. inflate
 * inflates R.layout.activity_patient_add and forwards the root to bind. bind looks up each child
 * by id in a fixed order and constructs the binding only after every lookup succeeds; a missing
 * child ends in an exception naming its resource.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;

/**
 * Binding contract for the patient-add layout
 *
 */
public final class ActivityPatientAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnAddRow;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final EditText etcymnder;
    @NonNull
    public final EditText ettime;
    /**
     * Unlike the other fields, this one is not named like its id: bind finds it under
     * R.id.progress_bar, so renaming that id in the layout must be matched at the lookup.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout sss;
    @NonNull
    public final TextView txtOrder;
    @NonNull
    public final TextView txtTitle;

    /**
     * Private and reachable only through bind, which guarantees that every argument was found and
     * is non-null before the fields are stored.
     */
    private ActivityPatientAddBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddRow,
            @NonNull Button btnCancel, @NonNull Button btnUpdate, @NonNull EditText etcymnder,
            @NonNull EditText ettime, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout sss, @NonNull TextView txtOrder,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnAddRow = btnAddRow;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.etcymnder = etcymnder;
        this.ettime = ettime;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.sss = sss;
        this.txtOrder = txtOrder;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPatientAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPatientAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout's root, not parent, is returned and handed
        // to bind.
        View root = inflater.inflate(R.layout.activity_patient_add, parent, false);
        // When attaching is requested, the root is added before bind checks its children, so a
        // missing view is reported after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPatientAddBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A break from this block means a lookup returned null; id then still holds the id of that
        // view, and the throw below uses it.
        missingId: {
            id = R.id.btnAddRow;
            Button btnAddRow = ViewBindings.findChildViewById(rootView, id);
            if (btnAddRow == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnUpdate;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.etcymnder;
            EditText etcymnder = ViewBindings.findChildViewById(rootView, id);
            if (etcymnder == null) {
                break missingId;
            }

            id = R.id.ettime;
            EditText ettime = ViewBindings.findChildViewById(rootView, id);
            if (ettime == null) {
                break missingId;
            }

            // This is the only lookup whose id is spelled differently from its field, so a missing
            // progress bar is reported under progress_bar in the message.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sss;
            RelativeLayout sss = ViewBindings.findChildViewById(rootView, id);
            if (sss == null) {
                break missingId;
            }

            id = R.id.txtOrder;
            TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
            if (txtOrder == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root is cast to ConstraintLayout
            // here, and the arguments follow the constructor's parameter order.
            return new ActivityPatientAddBinding((ConstraintLayout) rootView, btnAddRow, btnCancel,
                    btnUpdate, etcymnder, ettime, progressBar, recyclerView, sss, txtOrder, txtTitle);
        }
        // getResourceName gives the id's full package:type/entry form, so the message names the
        // missing view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
