/*
 * Binds the document selection layout: a ShadowedScrollView root containing four
 * DocumentSelectionButton views, one per document kind, plus a title TextView. bind checks each
 * child in a fixed order and stops at the first one that is missing, so a binding it returns
 * always holds all five views. Both inflate overloads go through bind, so a view inflated here and
 * one inflated elsewhere are checked the same way, and getRoot returns the scroll view passed in
 * as the root.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.document.selection.DocumentSelectionButton;
import com.ixsafen.android.sdk.capture.ui.widget.ShadowedScrollView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class IxsafenFragmentDocumentSelectionBinding implements ViewBinding {
    @NonNull
    public final DocumentSelectionButton drivingLicence;

    @NonNull
    public final DocumentSelectionButton identityCard;

    @NonNull
    public final DocumentSelectionButton passport;

    @NonNull
    public final DocumentSelectionButton residencePermit;

    @NonNull
    private final ShadowedScrollView rootView;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already found every argument; the four
     * buttons are assigned to fields in the order drivingLicence, identityCard, passport,
     * residencePermit.
     */
    private IxsafenFragmentDocumentSelectionBinding(@NonNull ShadowedScrollView shadowedScrollView, @NonNull DocumentSelectionButton documentSelectionButton, @NonNull DocumentSelectionButton documentSelectionButton2, @NonNull DocumentSelectionButton documentSelectionButton3, @NonNull DocumentSelectionButton documentSelectionButton4, @NonNull TextView textView) {
        this.rootView = shadowedScrollView;
        this.drivingLicence = documentSelectionButton;
        this.identityCard = documentSelectionButton2;
        this.passport = documentSelectionButton3;
        this.residencePermit = documentSelectionButton4;
        this.title = textView;
    }

    @NonNull
    public static IxsafenFragmentDocumentSelectionBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so after a miss it still holds the id that failed;
        // for example, if drivingLicence and identityCard are found but passport is not, the
        // exception below names the passport id.
        int id = R.id.drivingLicence;
        DocumentSelectionButton documentSelectionButton = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
        if (documentSelectionButton != null) {
            id = R.id.identityCard;
            DocumentSelectionButton documentSelectionButton2 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
            if (documentSelectionButton2 != null) {
                id = R.id.passport;
                DocumentSelectionButton documentSelectionButton3 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
                if (documentSelectionButton3 != null) {
                    id = R.id.residencePermit;
                    DocumentSelectionButton documentSelectionButton4 = (DocumentSelectionButton) ViewBindings.findChildViewById(view, id);
                    if (documentSelectionButton4 != null) {
                        id = R.id.title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            // The root cast assumes the layout's top element is a
                            // ShadowedScrollView; binding any other kind of root view throws
                            // ClassCastException here.
                            return new IxsafenFragmentDocumentSelectionBinding((ShadowedScrollView) view, documentSelectionButton, documentSelectionButton2, documentSelectionButton3, documentSelectionButton4, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static IxsafenFragmentDocumentSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ShadowedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IxsafenFragmentDocumentSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters; the view is
        // attached by hand below when requested, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_document_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
