/*
 * Binds the onboard_sdk_activity_tutorial_document_scan layout. It inflates the layout without a
 * parent and looks up a button, two image views and a title, in that order. inflate forwards to
 * inflateLayout, which hands the tree to bind. bind returns a binding only when all four views are
 * present and otherwise throws naming the first missing id.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class TutorialDocumentScanBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final IncodeButton btnContinue;

    private ImageView ivImage;

    private ImageView logoTop;

    private IncodeTextView titleView;

    /**
     * Arguments are assigned by position. ivImage and logoTop are both ImageViews, so bind must
     * pass imageView1 before imageView2 or the two fields swap silently.
     */
    private TutorialDocumentScanBinding(ConstraintLayout root, IncodeButton btnContinue, ImageView ivImage, ImageView logoTop, IncodeTextView titleView) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.ivImage = ivImage;
        this.logoTop = logoTop;
        this.titleView = titleView;
    }

    /**
     * Lookups run in a fixed order. The first null result skips the remaining lookups and falls
     * through to the throw.
     */
    private static TutorialDocumentScanBinding bind(View rootView) {
        int i = R.id.btnContinue;
        IncodeButton incodeButton = (IncodeButton)ViewBindings.findChildViewById(rootView, i);
        if (incodeButton != null) {
            i = R.id.ivImage;
            ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(rootView, i);
            if (imageView1 != null) {
                i = R.id.ivLogoTop;
                ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(rootView, i);
                if (imageView2 != null) {
                    i = R.id.tvTitle;
                    IncodeTextView incodeTextView = (IncodeTextView)ViewBindings.findChildViewById(rootView, i);
                    // rootView must be a ConstraintLayout. The cast runs only after all four
                    // lookups succeed.
                    if (incodeTextView != null)
                        return new TutorialDocumentScanBinding((ConstraintLayout)rootView, incodeButton, imageView1, imageView2, incodeTextView);
                }
            }
        }
        // i names the lookup that failed. For example, a missing logo leaves i at R.id.ivLogoTop,
        // and the later title lookup never runs.
        String str = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflated with no parent, so the tree is detached and bind may throw before any caller sees
     * it.
     */
    private static TutorialDocumentScanBinding inflateLayout(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_tutorial_document_scan, null, false));
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The only public factory. It propagates the NullPointerException from bind unchanged.
     */
    public static TutorialDocumentScanBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }
}
