/*
 * Binds the layout onboard_sdk_activity_global_watchlist to fourteen typed child references plus
 * its ConstraintLayout top view. inflate goes through inflateLayout, which inflates without a
 * parent, to bind, which resolves the children in field order and then calls the private
 * constructor once. The public final fields expose the form inputs, the confirm button, the three
 * Group fields and the result views; progressBar, layoutForm, tvProcessingResultDescription and
 * tvTitle are required by bind but held privately. A binding is either complete or not created at
 * all, because any absent child ends in a NullPointerException.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeFormItem;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Because constructor and bind are private, inflate is the only way to obtain an instance.
 */
public final class GlobalWatchlistActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final IncodeButton btnConfirm;

    public final IncodeFormItem countrySelector;

    public final IncodeFormItem dpDateOfBirth;

    public final IncodeFormItem etFirstName;

    public final IncodeFormItem etSurname;

    /**
     * groupForm, groupProcessing and groupResult are ConstraintLayout Groups; changing a Group's
     * visibility changes that of every view it references.
     */
    public final Group groupForm;

    public final Group groupProcessing;

    public final Group groupResult;

    public final ImageView ivResult;

    private LinearLayout layoutForm;

    private ProgressBar progressBar;

    public final IncodeTextView tvProcessing;

    private IncodeTextView tvProcessingResultDescription;

    private IncodeTextView tvTitle;

    /**
     * Assigns the fifteen arguments as given; bind passes them only after each one proved
     * non-null.
     */
    private GlobalWatchlistActivityBinding(ConstraintLayout rootView,
            IncodeButton btnConfirm, IncodeFormItem countrySelector,
            IncodeFormItem dpDateOfBirth, IncodeFormItem etFirstName,
            IncodeFormItem etSurname, Group groupForm,
            Group groupProcessing, Group groupResult,
            ImageView ivResult, LinearLayout layoutForm,
            ProgressBar progressBar, IncodeTextView tvProcessing,
            IncodeTextView tvProcessingResultDescription,
            IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.countrySelector = countrySelector;
        this.dpDateOfBirth = dpDateOfBirth;
        this.etFirstName = etFirstName;
        this.etSurname = etSurname;
        this.groupForm = groupForm;
        this.groupProcessing = groupProcessing;
        this.groupResult = groupResult;
        this.ivResult = ivResult;
        this.layoutForm = layoutForm;
        this.progressBar = progressBar;
        this.tvProcessing = tvProcessing;
        this.tvProcessingResultDescription = tvProcessingResultDescription;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Satisfies ViewBinding by returning the same object as getRootLayout, typed as View.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    public static GlobalWatchlistActivityBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static GlobalWatchlistActivityBinding inflateLayout(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's own top view,
        // detached; the caller must attach getRoot() itself.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_global_watchlist, null, false));
    }

    private static GlobalWatchlistActivityBinding bind(View rootView) {
        // Looks up every required child; the first missing id is reported.
        int id;
        // Labeled so each failed lookup can leave by one break and land on the error path with id
        // still set to the failing value; success returns from inside and never reaches it.
        missingId: {
        id = R.id.btnConfirm;
        IncodeButton btnConfirm = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            break missingId;
        }

        id = R.id.countrySelector;
        IncodeFormItem countrySelector = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (countrySelector == null) {
            break missingId;
        }

        id = R.id.dpDateOfBirth;
        IncodeFormItem dpDateOfBirth = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (dpDateOfBirth == null) {
            break missingId;
        }

        id = R.id.etFirstName;
        IncodeFormItem etFirstName = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etFirstName == null) {
            break missingId;
        }

        id = R.id.etSurname;
        IncodeFormItem etSurname = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etSurname == null) {
            break missingId;
        }

        id = R.id.groupForm;
        Group groupForm = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupForm == null) {
            break missingId;
        }

        id = R.id.groupProcessing;
        Group groupProcessing = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupProcessing == null) {
            break missingId;
        }

        id = R.id.groupResult;
        Group groupResult = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupResult == null) {
            break missingId;
        }

        id = R.id.ivResult;
        ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivResult == null) {
            break missingId;
        }

        id = R.id.layoutForm;
        // layoutForm is looked up and cast like every other child; a view with this id that is not
        // a LinearLayout throws ClassCastException here, because only a null result leads to the
        // missing-view error.
        LinearLayout layoutForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutForm == null) {
            break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = R.id.tvProcessing;
        IncodeTextView tvProcessing = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvProcessing == null) {
            break missingId;
        }

        id = R.id.tvProcessingResultDescription;
        IncodeTextView tvProcessingResultDescription = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvProcessingResultDescription == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // Reached only when all fourteen lookups returned views; casting rootView throws
        // ClassCastException if the layout's top element is not a ConstraintLayout.
        return new GlobalWatchlistActivityBinding((ConstraintLayout) rootView, btnConfirm,
                countrySelector, dpDateOfBirth, etFirstName, etSurname, groupForm, groupProcessing,
                groupResult, ivResult, layoutForm, progressBar, tvProcessing,
                tvProcessingResultDescription, tvTitle);
        }
        // Example: with dpDateOfBirth absent, btnConfirm and countrySelector are found, the third
        // lookup breaks out, id equals R.id.dpDateOfBirth, and getResourceName gives a
        // package:type/entry name ending in id/dpDateOfBirth.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding object has been created at this point; views already found are discarded with
        // the locals.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
