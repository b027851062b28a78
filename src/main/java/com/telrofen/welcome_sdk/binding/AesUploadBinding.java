/*
 * Holds typed references to eleven views of a layout that callers inflate themselves and then pass
 * to bind. bind checks nine children by id in a fixed order and uses the root view itself for the
 * container field, so only the children need lookups. If any child is missing, construction stops
 * with a NullPointerException that names the first missing id, and no instance is created. Six of
 * the references are public for callers. The root is exposed only through getRoot, which reads it
 * through the private getRootLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * There is no inflate method, so the caller owns inflation and attachment, and the public bind is
 * the only entry point.
 */
public final class AesUploadBinding implements androidx.viewbinding.ViewBinding {

    /** The rootView. */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /** The aesUploadAddDocTv. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView addDocumentText;

    /** The aesUploadContainer. */
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    /** The aesUploadContinueBtn. */
    public final com.telrofen.welcome_sdk.views.IncodeButton continueButton;

    /** The aesUploadContractNameTv. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView contractNameText;

    /** The aesUploadDivider1. */
    private com.telrofen.welcome_sdk.views.IncodeDividerView divider1;

    /** The aesUploadDivider2. */
    private com.telrofen.welcome_sdk.views.IncodeDividerView divider2;

    /** The aesUploadDocumentIcon. */
    public final android.widget.ImageView documentIcon;

    /** The aesUploadRemoveDocTv. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView removeDocumentText;

    /** The aesUploadSubtitle. */
    private com.telrofen.welcome_sdk.views.IncodeTextView subtitle;

    /** The aesUploadTitle. */
    private com.telrofen.welcome_sdk.views.IncodeTextView title;

    /**
     * Delegates to the private getRootLayout, so both return the rootView field typed differently.
     */
    @Override
    public android.view.View getRoot() {
        return getRootLayout();
    }

    private AesUploadBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                             com.telrofen.welcome_sdk.views.IncodeTextView addDocumentText,
                             androidx.constraintlayout.widget.ConstraintLayout container,
                             com.telrofen.welcome_sdk.views.IncodeButton continueButton,
                             com.telrofen.welcome_sdk.views.IncodeTextView contractNameText,
                             com.telrofen.welcome_sdk.views.IncodeDividerView divider1,
                             com.telrofen.welcome_sdk.views.IncodeDividerView divider2,
                             android.widget.ImageView documentIcon,
                             com.telrofen.welcome_sdk.views.IncodeTextView removeDocumentText,
                             com.telrofen.welcome_sdk.views.IncodeTextView subtitle,
                             com.telrofen.welcome_sdk.views.IncodeTextView title) {
        this.rootView = rootView;
        this.addDocumentText = addDocumentText;
        this.container = container;
        this.continueButton = continueButton;
        this.contractNameText = contractNameText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.documentIcon = documentIcon;
        this.removeDocumentText = removeDocumentText;
        this.subtitle = subtitle;
        this.title = title;
    }

    private androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose subtree holds all nine looked-up
     * ids. A missing id gives a NullPointerException naming it. A wrong root type gives a
     * ClassCastException at the container cast.
     */
    public static AesUploadBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // A failed lookup sets id and breaks to the error path; falling through to the return
        // means all nine children were found.
        missingId: {

            int id1 = R.id.aesUploadAddDocTv;
            // The order of these lookups decides which id is reported: if both aesUploadAddDocTv
            // and aesUploadTitle are absent, only aesUploadAddDocTv appears in the message.
            com.telrofen.welcome_sdk.views.IncodeTextView addDocumentText = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (addDocumentText == null) {
                id = id1;
                break missingId;
            }

            // No lookup is made here because the container is the root view itself. The cast runs
            // only after the first child has been found. Example: a FrameLayout root that contains
            // aesUploadAddDocTv fails here with a ClassCastException, not with the
            // NullPointerException used for missing views.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id1 = R.id.aesUploadContinueBtn;
            com.telrofen.welcome_sdk.views.IncodeButton continueButton = (com.telrofen.welcome_sdk.views.IncodeButton) ViewBindings.findChildViewById(rootView, id1);
            if (continueButton == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadContractNameTv;
            com.telrofen.welcome_sdk.views.IncodeTextView contractNameText = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (contractNameText == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadDivider1;
            // Both dividers are required, so a layout with only one divider fails at
            // aesUploadDivider2.
            com.telrofen.welcome_sdk.views.IncodeDividerView divider1 = (com.telrofen.welcome_sdk.views.IncodeDividerView) ViewBindings.findChildViewById(rootView, id1);
            if (divider1 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadDivider2;
            com.telrofen.welcome_sdk.views.IncodeDividerView divider2 = (com.telrofen.welcome_sdk.views.IncodeDividerView) ViewBindings.findChildViewById(rootView, id1);
            if (divider2 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadDocumentIcon;
            android.widget.ImageView documentIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (documentIcon == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadRemoveDocTv;
            com.telrofen.welcome_sdk.views.IncodeTextView removeDocumentText = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (removeDocumentText == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadSubtitle;
            com.telrofen.welcome_sdk.views.IncodeTextView subtitle = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (subtitle == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.aesUploadTitle;
            com.telrofen.welcome_sdk.views.IncodeTextView title = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (title == null) {
                id = id1;
                break missingId;
            }

            // Arguments must stay in constructor order: several parameters share the text view or
            // divider type, so a swap still compiles but binds the wrong views. The root is passed
            // twice, once as rootView and once as container, so both fields refer to the same
            // object.
            return new AesUploadBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addDocumentText,  container, continueButton, contractNameText, divider1, divider2, documentIcon, removeDocumentText, subtitle, title);
        }
        // Reached only through a break, with id set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
