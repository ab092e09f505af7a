/*
 * Gives typed, final references to the views of the order-details layout, so callers reach each
 * widget through a field rather than by looking it up by id. A binding comes from inflate, which
 * inflates R.layout.activity_order_details and always hands the new root to bind, or from calling
 * bind directly on a tree inflated elsewhere. bind finds every required child under its id in a
 * fixed order. It then passes them, with the root cast to ConstraintLayout, to the private
 * constructor, which only stores them. If any child is missing, bind throws instead of returning a
 * partly filled binding, so every field of a returned instance is non-null.
 */
package com.dranezo.phlebio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranezo.phlebio.R;
import com.dranezo.phlebio.customviews.NestedListView;

/**
 * Binding contract for the order-details layout
 *
 */
public final class ActivityOrderDetailsBinding implements ViewBinding {
    /**
     * Root of the tree that every child field was found in; it is kept private and exposed only
     * through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public field below holds the view that bind found under the id of the same name. The
     * declared type must match the class of the element in the layout, or bind fails with a cast
     * error rather than the missing-view message.
     */
    @NonNull
    public final Button btnStatus;
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgTime;
    @NonNull
    public final LinearLayout layoutActions;
    @NonNull
    public final LinearLayout layoutCollect;
    @NonNull
    public final LinearLayout layoutDrawTime;
    @NonNull
    public final LinearLayout layoutMessage;
    @NonNull
    public final LinearLayout layoutPrint;
    @NonNull
    public final LinearLayout layoutPrint2;
    @NonNull
    public final LinearLayout layoutReject;
    /**
     * NestedListView comes from this app's customviews package; bind only requires that the view
     * under this id is of that class.
     */
    @NonNull
    public final NestedListView listBars;
    @NonNull
    public final NestedListView listProgressNotes;
    /**
     * bind sets no adapter or layout manager on this RecyclerView; both are left to whoever uses
     * the binding.
     */
    @NonNull
    public final RecyclerView recimg;
    /**
     * Held as a plain RelativeLayout, not a toolbar widget class, so only RelativeLayout and View
     * methods are available on it.
     */
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView txtAddress;
    @NonNull
    public final TextView txtCCInfo;
    @NonNull
    public final TextView txtClientName;
    @NonNull
    public final TextView txtDOB;
    @NonNull
    public final TextView txtDxCode;
    @NonNull
    public final TextView txtFacility;
    @NonNull
    public final TextView txtFasting;
    @NonNull
    public final TextView txtGender;
    @NonNull
    public final TextView txtLabTest;
    @NonNull
    public final TextView txtLabWarning;
    @NonNull
    public final TextView txtLaboratory;
    @NonNull
    public final TextView txtNotes;
    @NonNull
    public final TextView txtOrderId;
    @NonNull
    public final TextView txtPatientName;
    @NonNull
    public final TextView txtPhone;
    @NonNull
    public final TextView txtPrimeInsu;
    @NonNull
    public final TextView txtPrimeInsuNumber;
    @NonNull
    public final TextView txtSSN;
    @NonNull
    public final TextView txtSecInsu;
    @NonNull
    public final TextView txtSecInsuNumber;
    @NonNull
    public final TextView txtServiceDate;
    @NonNull
    public final TextView txtServiceDate1;
    @NonNull
    public final TextView txtServices;
    @NonNull
    public final TextView txtTestTube;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtUrgency;
    @NonNull
    public final TextView txtetime;
    @NonNull
    public final TextView txtstate;

    /**
     * Private so that instances come only from bind, which has already found every argument and
     * checked it for null. The constructor stores the references and does no lookups or checks of
     * its own.
     */
    private ActivityOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStatus,
            @NonNull CardView card, @NonNull ImageView imgBack, @NonNull ImageView imgTime,
            @NonNull LinearLayout layoutActions, @NonNull LinearLayout layoutCollect,
            @NonNull LinearLayout layoutDrawTime, @NonNull LinearLayout layoutMessage,
            @NonNull LinearLayout layoutPrint, @NonNull LinearLayout layoutPrint2,
            @NonNull LinearLayout layoutReject, @NonNull NestedListView listBars,
            @NonNull NestedListView listProgressNotes, @NonNull RecyclerView recimg,
            @NonNull RelativeLayout toolbar, @NonNull TextView tvProgress, @NonNull TextView txtAddress,
            @NonNull TextView txtCCInfo, @NonNull TextView txtClientName, @NonNull TextView txtDOB,
            @NonNull TextView txtDxCode, @NonNull TextView txtFacility, @NonNull TextView txtFasting,
            @NonNull TextView txtGender, @NonNull TextView txtLabTest, @NonNull TextView txtLabWarning,
            @NonNull TextView txtLaboratory, @NonNull TextView txtNotes, @NonNull TextView txtOrderId,
            @NonNull TextView txtPatientName, @NonNull TextView txtPhone, @NonNull TextView txtPrimeInsu,
            @NonNull TextView txtPrimeInsuNumber, @NonNull TextView txtSSN, @NonNull TextView txtSecInsu,
            @NonNull TextView txtSecInsuNumber, @NonNull TextView txtServiceDate,
            @NonNull TextView txtServiceDate1, @NonNull TextView txtServices,
            @NonNull TextView txtTestTube, @NonNull TextView txtTime, @NonNull TextView txtTitle,
            @NonNull TextView txtUrgency, @NonNull TextView txtetime, @NonNull TextView txtstate) {
        // Assignments follow the parameter order, which bind mirrors when it passes the found
        // views. Swapping two arguments of the same type, such as two TextViews, would still
        // compile but point the fields at the wrong widgets.
        this.rootView = rootView;
        this.btnStatus = btnStatus;
        this.card = card;
        this.imgBack = imgBack;
        this.imgTime = imgTime;
        this.layoutActions = layoutActions;
        this.layoutCollect = layoutCollect;
        this.layoutDrawTime = layoutDrawTime;
        this.layoutMessage = layoutMessage;
        this.layoutPrint = layoutPrint;
        this.layoutPrint2 = layoutPrint2;
        this.layoutReject = layoutReject;
        this.listBars = listBars;
        this.listProgressNotes = listProgressNotes;
        this.recimg = recimg;
        this.toolbar = toolbar;
        this.tvProgress = tvProgress;
        this.txtAddress = txtAddress;
        this.txtCCInfo = txtCCInfo;
        this.txtClientName = txtClientName;
        this.txtDOB = txtDOB;
        this.txtDxCode = txtDxCode;
        this.txtFacility = txtFacility;
        this.txtFasting = txtFasting;
        this.txtGender = txtGender;
        this.txtLabTest = txtLabTest;
        this.txtLabWarning = txtLabWarning;
        this.txtLaboratory = txtLaboratory;
        this.txtNotes = txtNotes;
        this.txtOrderId = txtOrderId;
        this.txtPatientName = txtPatientName;
        this.txtPhone = txtPhone;
        this.txtPrimeInsu = txtPrimeInsu;
        this.txtPrimeInsuNumber = txtPrimeInsuNumber;
        this.txtSSN = txtSSN;
        this.txtSecInsu = txtSecInsu;
        this.txtSecInsuNumber = txtSecInsuNumber;
        this.txtServiceDate = txtServiceDate;
        this.txtServiceDate1 = txtServiceDate1;
        this.txtServices = txtServices;
        this.txtTestTube = txtTestTube;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
        this.txtUrgency = txtUrgency;
        this.txtetime = txtetime;
        this.txtstate = txtstate;
    }

    /**
     * Returns the stored root unchanged on every call, satisfying the ViewBinding contract with
     * the narrower ConstraintLayout type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated with no container to resolve its
     * layout parameters against and is left detached for the caller to place.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the binding from a fresh inflation. When attachToParent is true, the root is added to
     * parent by hand instead of through inflate's own attach flag.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false so that inflate returns the layout's own root rather
        // than parent; bind needs that root both to search for children and to cast it. Passing
        // parent still lets inflate build layout parameters suited to that container.
        View root = inflater.inflate(R.layout.activity_order_details, parent, false);
        // The root is added before bind runs, so if a child is missing the exception is thrown
        // after the view is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose descendants carry these ids, not only on one produced by
     * inflate. The root must be a ConstraintLayout, or the cast at the end fails with
     * ClassCastException after all lookups have succeeded.
     */
    @NonNull
    public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block acts as a single exit. A failed lookup breaks out with id still
        // holding the id being searched for and skips the return, so the code after the block runs
        // only on failure.
        missingId: {
            // id is reassigned before each lookup so that, at a break, it names the view that was
            // missing. For example, if card is absent, id equals R.id.card when the block exits,
            // and btnStatus, already found, is simply discarded.
            id = R.id.btnStatus;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id. The result is assigned to the declared type without a check, so a view
            // of another class under this id throws ClassCastException here.
            Button btnStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgTime;
            ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
            if (imgTime == null) {
                break missingId;
            }

            id = R.id.layoutActions;
            LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.layoutCollect;
            LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollect == null) {
                break missingId;
            }

            id = R.id.layoutDrawTime;
            LinearLayout layoutDrawTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutDrawTime == null) {
                break missingId;
            }

            id = R.id.layoutMessage;
            LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessage == null) {
                break missingId;
            }

            id = R.id.layoutPrint;
            LinearLayout layoutPrint = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrint == null) {
                break missingId;
            }

            id = R.id.layoutPrint2;
            LinearLayout layoutPrint2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrint2 == null) {
                break missingId;
            }

            id = R.id.layoutReject;
            LinearLayout layoutReject = ViewBindings.findChildViewById(rootView, id);
            if (layoutReject == null) {
                break missingId;
            }

            id = R.id.listBars;
            NestedListView listBars = ViewBindings.findChildViewById(rootView, id);
            if (listBars == null) {
                break missingId;
            }

            id = R.id.listProgressNotes;
            NestedListView listProgressNotes = ViewBindings.findChildViewById(rootView, id);
            if (listProgressNotes == null) {
                break missingId;
            }

            id = R.id.recimg;
            RecyclerView recimg = ViewBindings.findChildViewById(rootView, id);
            if (recimg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are absent only the earliest in
            // this sequence is reported. Fixing that one and running again may surface the next.
            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.txtAddress;
            TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtAddress == null) {
                break missingId;
            }

            id = R.id.txtCCInfo;
            TextView txtCCInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtCCInfo == null) {
                break missingId;
            }

            id = R.id.txtClientName;
            TextView txtClientName = ViewBindings.findChildViewById(rootView, id);
            if (txtClientName == null) {
                break missingId;
            }

            id = R.id.txtDOB;
            TextView txtDOB = ViewBindings.findChildViewById(rootView, id);
            if (txtDOB == null) {
                break missingId;
            }

            id = R.id.txtDxCode;
            TextView txtDxCode = ViewBindings.findChildViewById(rootView, id);
            if (txtDxCode == null) {
                break missingId;
            }

            id = R.id.txtFacility;
            TextView txtFacility = ViewBindings.findChildViewById(rootView, id);
            if (txtFacility == null) {
                break missingId;
            }

            id = R.id.txtFasting;
            TextView txtFasting = ViewBindings.findChildViewById(rootView, id);
            if (txtFasting == null) {
                break missingId;
            }

            id = R.id.txtGender;
            TextView txtGender = ViewBindings.findChildViewById(rootView, id);
            if (txtGender == null) {
                break missingId;
            }

            id = R.id.txtLabTest;
            TextView txtLabTest = ViewBindings.findChildViewById(rootView, id);
            if (txtLabTest == null) {
                break missingId;
            }

            id = R.id.txtLabWarning;
            TextView txtLabWarning = ViewBindings.findChildViewById(rootView, id);
            if (txtLabWarning == null) {
                break missingId;
            }

            id = R.id.txtLaboratory;
            TextView txtLaboratory = ViewBindings.findChildViewById(rootView, id);
            if (txtLaboratory == null) {
                break missingId;
            }

            id = R.id.txtNotes;
            TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
            if (txtNotes == null) {
                break missingId;
            }

            id = R.id.txtOrderId;
            TextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
            if (txtOrderId == null) {
                break missingId;
            }

            id = R.id.txtPatientName;
            TextView txtPatientName = ViewBindings.findChildViewById(rootView, id);
            if (txtPatientName == null) {
                break missingId;
            }

            id = R.id.txtPhone;
            TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            id = R.id.txtPrimeInsu;
            TextView txtPrimeInsu = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeInsu == null) {
                break missingId;
            }

            id = R.id.txtPrimeInsuNumber;
            TextView txtPrimeInsuNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeInsuNumber == null) {
                break missingId;
            }

            id = R.id.txtSSN;
            TextView txtSSN = ViewBindings.findChildViewById(rootView, id);
            if (txtSSN == null) {
                break missingId;
            }

            id = R.id.txtSecInsu;
            TextView txtSecInsu = ViewBindings.findChildViewById(rootView, id);
            if (txtSecInsu == null) {
                break missingId;
            }

            id = R.id.txtSecInsuNumber;
            TextView txtSecInsuNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtSecInsuNumber == null) {
                break missingId;
            }

            id = R.id.txtServiceDate;
            TextView txtServiceDate = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceDate == null) {
                break missingId;
            }

            id = R.id.txtServiceDate1;
            TextView txtServiceDate1 = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceDate1 == null) {
                break missingId;
            }

            id = R.id.txtServices;
            TextView txtServices = ViewBindings.findChildViewById(rootView, id);
            if (txtServices == null) {
                break missingId;
            }

            id = R.id.txtTestTube;
            TextView txtTestTube = ViewBindings.findChildViewById(rootView, id);
            if (txtTestTube == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtUrgency;
            TextView txtUrgency = ViewBindings.findChildViewById(rootView, id);
            if (txtUrgency == null) {
                break missingId;
            }

            id = R.id.txtetime;
            TextView txtetime = ViewBindings.findChildViewById(rootView, id);
            if (txtetime == null) {
                break missingId;
            }

            // Last lookup: once this view is found, no break remains and control falls through to
            // the constructor call.
            id = R.id.txtstate;
            TextView txtstate = ViewBindings.findChildViewById(rootView, id);
            if (txtstate == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root is cast here, and the
            // argument order must match the constructor's parameter list exactly.
            return new ActivityOrderDetailsBinding((ConstraintLayout) rootView, btnStatus, card,
                    imgBack, imgTime, layoutActions, layoutCollect, layoutDrawTime, layoutMessage,
                    layoutPrint, layoutPrint2, layoutReject, listBars, listProgressNotes, recimg,
                    toolbar, tvProgress, txtAddress, txtCCInfo, txtClientName, txtDOB, txtDxCode,
                    txtFacility, txtFasting, txtGender, txtLabTest, txtLabWarning, txtLaboratory,
                    txtNotes, txtOrderId, txtPatientName, txtPhone, txtPrimeInsu, txtPrimeInsuNumber,
                    txtSSN, txtSecInsu, txtSecInsuNumber, txtServiceDate, txtServiceDate1, txtServices,
                    txtTestTube, txtTime, txtTitle, txtUrgency, txtetime, txtstate);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows a readable id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means bind never hands back a binding with absent
        // views; the resource name is appended to a fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
