/*
 * Inflates the ID-type chooser layout and binds its two buttons and its title. The buttons are
 * public final fields, and the title is kept privately. inflate reaches bind through
 * inflateLayout, and bind builds the object only when all three views are found.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class IdTypeChooserBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final IncodeButton btnID;

    public final IncodeButton btnPassport;

    /**
     * Private and not final, but bind still requires it, so the layout must keep a tvTitle view.
     */
    private IncodeTextView tvTitle;

    private IdTypeChooserBinding(ConstraintLayout rootView, IncodeButton btnID,
            IncodeButton btnPassport, IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.btnID = btnID;
        this.btnPassport = btnPassport;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    public static IdTypeChooserBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static IdTypeChooserBinding inflateLayout(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot to its window
        // or container.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_idtype_chooser, null, false));
    }

    private static IdTypeChooserBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.btnID;
            // A view found under this id that is not an IncodeButton throws ClassCastException
            // here, not the missing-view error.
            IncodeButton btnID = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnID == null) {
                break missingId;
            }

            id = R.ViewIds.btnPassport;
            IncodeButton btnPassport = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnPassport == null) {
                break missingId;
            }

            id = R.ViewIds.tvTitle;
            IncodeTextView tvTitle = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when btnID, btnPassport and tvTitle were all found.
            return new IdTypeChooserBinding((ConstraintLayout) rootView, btnID, btnPassport,
                    tvTitle);
        }
        // Example: if btnPassport is absent, btnID passes, id stays R.ViewIds.btnPassport, tvTitle
        // is never looked up, and the exception names btnPassport's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
