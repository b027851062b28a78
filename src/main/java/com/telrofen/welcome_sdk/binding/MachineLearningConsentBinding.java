/*
 * Inflates the machine-learning consent layout and binds seven views: a continue button, a sign
 * checkbox, consent and title text, a scroll container and two dividers. inflate goes through
 * inflateLayout to bind, which checks the views in a fixed order and stops at the first missing
 * one with a NullPointerException that carries its resource name. Only the button, the checkbox
 * and the two text views are public. The dividers and scroll view are kept privately but must
 * still exist. Nothing here links the checkbox to the button, so any enabling rule lives in the
 * code that uses these fields.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class MachineLearningConsentBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final IncodeButton btnContinue;

    public final CheckBox checkBoxSign;

    /**
     * Typed as plain View, so a widget of any class under this id satisfies bind. dividerBottom
     * works the same way.
     */
    private View divider;

    private View dividerBottom;

    /**
     * Must be an android.widget.ScrollView or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    private ScrollView scrollContent;

    public final IncodeTextView textViewConsent;

    public final IncodeTextView textViewTitle;

    private MachineLearningConsentBinding(ConstraintLayout rootView,
            IncodeButton btnContinue, CheckBox checkBoxSign,
            View divider, View dividerBottom, ScrollView scrollContent,
            IncodeTextView textViewConsent, IncodeTextView textViewTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.checkBoxSign = checkBoxSign;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.scrollContent = scrollContent;
        this.textViewConsent = textViewConsent;
        this.textViewTitle = textViewTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Throws rather than returning a partial binding when one of the seven views is missing or
     * mistyped.
     */
    public static MachineLearningConsentBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static MachineLearningConsentBinding inflateLayout(LayoutInflater inflater) {
        // A null parent and attachToRoot false leave the root unattached, so the caller must
        // attach getRoot itself.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_machine_learning_consent, null, false));
    }

    private static MachineLearningConsentBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.btnContinue;
            IncodeButton btnContinue = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.ViewIds.checkBoxSign;
            // A view under this id that is not a CheckBox fails the cast with ClassCastException
            // before the null check is reached.
            CheckBox checkBoxSign = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSign == null) {
                break missingId;
            }

            id = R.ViewIds.divider;
            // No cast on this lookup, so only the view's presence is checked.
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.ViewIds.dividerBottom;
            View dividerBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.ViewIds.scrollContent;
            ScrollView scrollContent = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.ViewIds.textViewConsent;
            IncodeTextView textViewConsent = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textViewConsent == null) {
                break missingId;
            }

            id = R.ViewIds.textViewTitle;
            IncodeTextView textViewTitle = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only once all seven lookups returned non-null. The root must be a
            // ConstraintLayout for the cast to succeed.
            return new MachineLearningConsentBinding((ConstraintLayout) rootView, btnContinue,
                    checkBoxSign, divider, dividerBottom, scrollContent, textViewConsent,
                    textViewTitle);
        }
        // Example: if scrollContent is missing, the first four lookups pass, id holds
        // R.ViewIds.scrollContent, textViewConsent and textViewTitle go unchecked, and the message
        // names scrollContent's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
