/*
 * Turns the layout onboard_sdk_activity_ekyb into a holder of typed view references. The call path
 * is inflate, then inflateLayout, which inflates without a parent, then bind, which resolves each
 * required child by id and hands all of them to the private constructor at once. After
 * construction the object only holds the references set there, and the public final ones give
 * callers the form inputs, buttons, groups, result image and texts. Construction either yields a
 * binding in which every reference is non-null or throws, so no partly filled binding is returned.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeFormItem;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets generic code reach the inflated root through getRoot; instances
 * come only from inflate because the constructor is private.
 */
public final class EkybActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final IncodeButton btnConfirm;

    public final IncodeButton btnRetry;

    public final IncodeFormItem etBusinessAddress2;

    public final IncodeFormItem etBusinessName;

    public final IncodeFormItem etCity;

    public final IncodeFormItem etHouseNumber;

    public final IncodeFormItem etState;

    public final IncodeFormItem etStreet;

    public final IncodeFormItem etTaxId;

    public final IncodeFormItem etZipCode;

    /**
     * Each of the three Group fields is a ConstraintLayout helper: setting its visibility applies
     * to every view it references, so one call shows or hides a whole section.
     */
    public final Group groupForm;

    public final Group groupProcessing;

    public final Group groupResult;

    private Guideline halfHorizontalGuideline;

    public final ImageView ivResult;

    private Guideline leftAlignGuideline;

    private ProgressBar progressBar;

    private Guideline rightAlignGuideline;

    public final IncodeFormItem spinnerCountry;

    private ScrollView svForm;

    public final IncodeTextView tvProcessingResult;

    private IncodeTextView tvTitle;

    /**
     * Only bind calls this, after checking every lookup, so the arguments arrive non-null; the
     * constructor itself just stores them and checks nothing.
     */
    private EkybActivityBinding(ConstraintLayout rootView, IncodeButton btnConfirm,
            IncodeButton btnRetry, IncodeFormItem etBusinessAddress2,
            IncodeFormItem etBusinessName, IncodeFormItem etCity,
            IncodeFormItem etHouseNumber, IncodeFormItem etState,
            IncodeFormItem etStreet, IncodeFormItem etTaxId,
            IncodeFormItem etZipCode, Group groupForm,
            Group groupProcessing, Group groupResult,
            Guideline halfHorizontalGuideline, ImageView ivResult,
            Guideline leftAlignGuideline, ProgressBar progressBar,
            Guideline rightAlignGuideline, IncodeFormItem spinnerCountry,
            ScrollView svForm, IncodeTextView tvProcessingResult,
            IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnRetry = btnRetry;
        this.etBusinessAddress2 = etBusinessAddress2;
        this.etBusinessName = etBusinessName;
        this.etCity = etCity;
        this.etHouseNumber = etHouseNumber;
        this.etState = etState;
        this.etStreet = etStreet;
        this.etTaxId = etTaxId;
        this.etZipCode = etZipCode;
        this.groupForm = groupForm;
        this.groupProcessing = groupProcessing;
        this.groupResult = groupResult;
        this.halfHorizontalGuideline = halfHorizontalGuideline;
        this.ivResult = ivResult;
        this.leftAlignGuideline = leftAlignGuideline;
        this.progressBar = progressBar;
        this.rightAlignGuideline = rightAlignGuideline;
        this.spinnerCountry = spinnerCountry;
        this.svForm = svForm;
        this.tvProcessingResult = tvProcessingResult;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Returns the same object as getRootLayout, widened to View as the interface requires.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The returned root is not attached to any window or parent, so the caller must install
     * getRoot() itself, for example through setContentView.
     */
    public static EkybActivityBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static EkybActivityBinding inflateLayout(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the inflater returns the layout's own top
        // view; layout_ attributes on that top element are not turned into layout params, because
        // there is no parent to create them.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_ekyb, null, false));
    }

    private static EkybActivityBinding bind(View rootView) {
        // Looks up every required child; the first missing id is reported.
        int id;
        // The labeled block gives every failed lookup one jump target, with id still holding the
        // id that just failed; the success path returns from inside the block, so the code after
        // it runs only on failure.
        missingId: {
        id = R.id.btnConfirm;
        // Only null triggers the break: if a view with this id exists but has another class, the
        // cast throws ClassCastException instead of the missing-view error.
        IncodeButton btnConfirm = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            break missingId;
        }

        id = R.id.btnRetry;
        IncodeButton btnRetry = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
        if (btnRetry == null) {
            break missingId;
        }

        id = R.id.etBusinessAddress2;
        IncodeFormItem etBusinessAddress2 = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etBusinessAddress2 == null) {
            break missingId;
        }

        id = R.id.etBusinessName;
        IncodeFormItem etBusinessName = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etBusinessName == null) {
            break missingId;
        }

        id = R.id.etCity;
        IncodeFormItem etCity = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etCity == null) {
            break missingId;
        }

        id = R.id.etHouseNumber;
        IncodeFormItem etHouseNumber = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etHouseNumber == null) {
            break missingId;
        }

        id = R.id.etState;
        IncodeFormItem etState = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etState == null) {
            break missingId;
        }

        id = R.id.etStreet;
        IncodeFormItem etStreet = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etStreet == null) {
            break missingId;
        }

        id = R.id.etTaxId;
        IncodeFormItem etTaxId = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etTaxId == null) {
            break missingId;
        }

        id = R.id.etZipCode;
        IncodeFormItem etZipCode = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (etZipCode == null) {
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

        // The guidelines, progressBar, svForm and tvTitle are checked as strictly as the public
        // fields even though the binding stores them privately, so a layout lacking one fails
        // here.
        id = R.id.halfHorizontalGuideline;
        Guideline halfHorizontalGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (halfHorizontalGuideline == null) {
            break missingId;
        }

        id = R.id.ivResult;
        ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivResult == null) {
            break missingId;
        }

        id = R.id.leftAlignGuideline;
        Guideline leftAlignGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (leftAlignGuideline == null) {
            break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = R.id.rightAlignGuideline;
        Guideline rightAlignGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (rightAlignGuideline == null) {
            break missingId;
        }

        id = R.id.spinnerCountry;
        IncodeFormItem spinnerCountry = (IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
        if (spinnerCountry == null) {
            break missingId;
        }

        id = R.id.svForm;
        ScrollView svForm = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (svForm == null) {
            break missingId;
        }

        id = R.id.tvProcessingResult;
        IncodeTextView tvProcessingResult = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvProcessingResult == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // Reached only when all 22 lookups succeeded; the cast of the root throws
        // ClassCastException if the layout's top element is not a ConstraintLayout.
        return new EkybActivityBinding((ConstraintLayout) rootView, btnConfirm, btnRetry,
                etBusinessAddress2, etBusinessName, etCity, etHouseNumber, etState, etStreet,
                etTaxId, etZipCode, groupForm, groupProcessing, groupResult, halfHorizontalGuideline,
                ivResult, leftAlignGuideline, progressBar, rightAlignGuideline, spinnerCountry,
                svForm, tvProcessingResult, tvTitle);
        }
        // Turns the numeric id left by the failed lookup into its resource name in
        // package:type/entry form; for example, if etCity is absent, the lookups of btnConfirm
        // through etHouseNumber succeed, id is R.id.etCity and the name ends in id/etCity.
        String missingId = rootView.getResources().getResourceName(id);
        // Views found before the failure are dropped with the locals; nothing has been stored,
        // since the constructor never ran.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
