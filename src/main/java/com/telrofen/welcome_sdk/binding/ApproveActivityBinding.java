/*
 * Inflates the onboard_sdk_activity_approve layout and holds typed references to its views through
 * the androidx ViewBinding interface. inflate goes through inflateUnattached, which inflates with
 * no parent and hands the root to bind. bind looks up each required child by id in a fixed order
 * and either builds the binding or throws, naming the first view it could not find. The root
 * ConstraintLayout is kept both as rootView, returned by getRoot, and as the public rootLayout
 * field.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ApproveActivityBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IncodeButton btnTryAgain;

    @NonNull
    public final RoundedCornersFixedWidthSquareImage ivSelfie;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final RoundedCornersFixedWidthSquareImage ivStateContainer;

    /**
     * Same object as rootView: bind casts the inflated root instead of looking up a child, so no
     * lookup can fail for it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final IncodeTextView tvMessage;

    private ApproveActivityBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnTryAgain, @NonNull RoundedCornersFixedWidthSquareImage ivSelfie, @NonNull ImageView ivState, @NonNull RoundedCornersFixedWidthSquareImage ivStateContainer, @NonNull ConstraintLayout rootLayout, @NonNull IncodeTextView tvMessage) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
        this.ivSelfie = ivSelfie;
        this.ivState = ivState;
        this.ivStateContainer = ivStateContainer;
        this.rootLayout = rootLayout;
        this.tvMessage = tvMessage;
    }

    /**
     * Inflation never attaches to a parent, so the caller must add getRoot() to a window or
     * container itself.
     */
    @NonNull
    public static ApproveActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateUnattached(inflater);
    }

    @NonNull
    private static ApproveActivityBinding inflateUnattached(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_approve, null, false));
    }

    @NonNull
    private ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    @NonNull
    private static ApproveActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one is reported by name.
        int id;
        // Each lookup breaks out of this block on null; the constructor runs only when all five
        // children are found.
        missingId: {
            id = R.id.btnTryAgain;
            IncodeButton btnTryAgain = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.id.ivSelfie;
            RoundedCornersFixedWidthSquareImage ivSelfie = (RoundedCornersFixedWidthSquareImage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivSelfie == null) {
                break missingId;
            }

            id = R.id.ivState;
            ImageView ivState = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.ivStateContainer;
            RoundedCornersFixedWidthSquareImage ivStateContainer = (RoundedCornersFixedWidthSquareImage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivStateContainer == null) {
                break missingId;
            }

            // The root itself is cast, not searched for, so a root that is not a ConstraintLayout
            // throws ClassCastException here rather than the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tvMessage;
            IncodeTextView tvMessage = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new ApproveActivityBinding((ConstraintLayout) rootView, btnTryAgain, ivSelfie,
                    ivState, ivStateContainer, rootLayout, tvMessage);
        }
        // Reached only through a break, with id still set to the failed lookup; for example, a
        // missing ivState puts its full package:type/entry resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
