/*
 * Inflates a layout with a ConstraintLayout root and no parent, then binds eight required children
 * by id. The children are a button, a wrapper LinearLayout, a ToggleButton, two custom text views,
 * two plain divider views and a WebView. bind checks them in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has no null
 * children. Callers use the five public fields and reach the root through getRoot or
 * getRootLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * The only public way to build an instance is inflate, because bind, inflateAndBind and the
 * constructor are private.
 */
public final class UserConsentBinding implements androidx.viewbinding.ViewBinding {

    /** The rootView. */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /** The btnContinue. */
    public final com.telrofen.welcome_sdk.views.IncodeButton continueButton;

    /** The checkBoxConsentWrapper. */
    private android.widget.LinearLayout checkBoxConsentWrapper;

    /** The consent_checkbox. */
    public final android.widget.ToggleButton consentCheckbox;

    /** The consent_text. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView consentText;

    /** The divider. */
    private android.view.View divider;

    /** The dividerBottom. */
    private android.view.View dividerBottom;

    /** The textViewTitle. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView title;

    /** The webView. */
    public final android.webkit.WebView webView;

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this constructor. rootView is the inflated root, and each child reference
     * has already passed its null check.
     */
    private UserConsentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                       com.telrofen.welcome_sdk.views.IncodeButton continueButton,

                       android.widget.LinearLayout checkBoxConsentWrapper,
                       android.widget.ToggleButton consentCheckbox,
                       com.telrofen.welcome_sdk.views.IncodeTextView consentText,
                       android.view.View divider,
                       android.view.View dividerBottom,
                       com.telrofen.welcome_sdk.views.IncodeTextView title,
                       android.webkit.WebView webView) {
        this.rootView = rootView;
        this.continueButton = continueButton;

        this.checkBoxConsentWrapper = checkBoxConsentWrapper;
        this.consentCheckbox = consentCheckbox;
        this.consentText = consentText;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.title = title;
        this.webView = webView;
    }

    private static UserConsentBinding inflateAndBind(android.view.LayoutInflater inflater) {
        // The tree is inflated without a parent, so the caller must attach the returned root
        // before it is laid out.
        android.view.View rootView = inflater.inflate(R.layout.onboard_sdk_activity_user_consent, null, false);
        return bind(rootView);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout containing all eight ids. A missing id
     * gives a NullPointerException, and a wrong view type gives a ClassCastException at the
     * matching cast.
     */
    private static UserConsentBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // Any failed check breaks here with id set, and falling through to the return means every
        // child was found.
        missingId: {

            int id1 = R.id.btnContinue;
            com.telrofen.welcome_sdk.views.IncodeButton continueButton = (com.telrofen.welcome_sdk.views.IncodeButton) ViewBindings.findChildViewById(rootView, id1);
            if (continueButton == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.checkBoxConsentWrapper;
            // The wrapper is looked up before the toggle inside it. If the wrapper id is absent,
            // only the wrapper is reported, even when the toggle is missing too.
            android.widget.LinearLayout checkBoxConsentWrapper = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id1);
            if (checkBoxConsentWrapper == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.consent_checkbox;
            // The field is a ToggleButton despite its checkbox id. A CheckBox at this id would
            // fail the cast, because CheckBox does not extend ToggleButton.
            android.widget.ToggleButton consentCheckbox = (android.widget.ToggleButton) ViewBindings.findChildViewById(rootView, id1);
            if (consentCheckbox == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.consent_text;
            com.telrofen.welcome_sdk.views.IncodeTextView consentText = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (consentText == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.divider;
            // The dividers are kept as plain View without a cast, so any view type at these ids
            // binds. Only absence aborts the binding.
            android.view.View divider = ViewBindings.findChildViewById(rootView, id1);
            if (divider == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.dividerBottom;
            android.view.View dividerBottom = ViewBindings.findChildViewById(rootView, id1);
            if (dividerBottom == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.textViewTitle;
            com.telrofen.welcome_sdk.views.IncodeTextView title = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (title == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.webView;
            // The WebView is created during layout inflation, so any failure to construct it
            // surfaces before bind runs. bind only checks that the view is present.
            android.webkit.WebView webView = (android.webkit.WebView) ViewBindings.findChildViewById(rootView, id1);
            if (webView == null) {
                id = id1;
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast throws after all eight lookups have
            // succeeded.
            return new UserConsentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueButton,  checkBoxConsentWrapper, consentCheckbox, consentText, divider, dividerBottom, title, webView);
        }
        // Reached only by a break, with id holding the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Forwards to inflateAndBind; there is no parent parameter, so the result is always detached.
     */
    public static UserConsentBinding inflate(android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater);
    }
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }
}
