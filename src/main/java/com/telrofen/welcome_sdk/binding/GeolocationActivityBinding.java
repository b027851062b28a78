/*
 * Binds the layout onboard_sdk_activity_geolocation to typed references: inflate calls
 * inflateLayout, which inflates without a parent and passes the top view to bind, and bind looks
 * up nine children by id before calling the private constructor. The two Group fields set
 * visibility for every view they reference, so each toggles a block of the layout as one unit.
 * Either all nine lookups succeed or a NullPointerException naming the absent id is thrown, so a
 * caller never gets a binding with a null reference.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through inflate, since the constructor and bind are private; getRoot
 * satisfies ViewBinding by returning the ConstraintLayout top view.
 */
public final class GeolocationActivityBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final IncodeButton btnContinue;

    public final ImageView ivLocation;

    private ImageView ivLogoTop;

    public final Group locationDisabledGroup;

    public final Group locationEnabledGroup;

    public final ProgressBar progressBar;

    public final IncodeTextView tvLocationDisabledLabel;

    private IncodeTextView tvLocationEnabledLabel;

    public final IncodeTextView tvLocationValue;

    /**
     * Stores the ten arguments unchanged; bind has already proven each one non-null, and nothing
     * reassigns the public final fields later.
     */
    private GeolocationActivityBinding(
            ConstraintLayout rootView,
            IncodeButton btnContinue,
            ImageView ivLocation,
            ImageView ivLogoTop,
            Group locationDisabledGroup,
            Group locationEnabledGroup,
            ProgressBar progressBar,
            IncodeTextView tvLocationDisabledLabel,
            IncodeTextView tvLocationEnabledLabel,
            IncodeTextView tvLocationValue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.ivLocation = ivLocation;
        this.ivLogoTop = ivLogoTop;
        this.locationDisabledGroup = locationDisabledGroup;
        this.locationEnabledGroup = locationEnabledGroup;
        this.progressBar = progressBar;
        this.tvLocationDisabledLabel = tvLocationDisabledLabel;
        this.tvLocationEnabledLabel = tvLocationEnabledLabel;
        this.tvLocationValue = tvLocationValue;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    public static GeolocationActivityBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static GeolocationActivityBinding inflateLayout(LayoutInflater inflater) {
        // The null parent means the inflated top view is returned detached; the caller is
        // responsible for attaching getRoot().
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_geolocation, null, false));
    }

    private static GeolocationActivityBinding bind(View rootView) {
        // Looks up every required child; the first missing id is reported.
        int id;
        // Any failed lookup breaks out of this labeled block to the shared error path, with id
        // holding the value that failed; a full success returns from inside and skips that path.
        missingId: {
        id = R.id.btnContinue;
        IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
        if (btnContinue == null) {
            break missingId;
        }

        id = R.id.ivLocation;
        // The cast trusts the layout: a view with this id but another class throws
        // ClassCastException rather than reaching the missing-view error.
        ImageView ivLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivLocation == null) {
            break missingId;
        }

        id = R.id.ivLogoTop;
        ImageView ivLogoTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivLogoTop == null) {
            break missingId;
        }

        id = R.id.locationDisabledGroup;
        Group locationDisabledGroup = (Group) ViewBindings.findChildViewById(rootView, id);
        if (locationDisabledGroup == null) {
            break missingId;
        }

        id = R.id.locationEnabledGroup;
        Group locationEnabledGroup = (Group) ViewBindings.findChildViewById(rootView, id);
        if (locationEnabledGroup == null) {
            break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = R.id.tvLocationDisabledLabel;
        IncodeTextView tvLocationDisabledLabel = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvLocationDisabledLabel == null) {
            break missingId;
        }

        id = R.id.tvLocationEnabledLabel;
        IncodeTextView tvLocationEnabledLabel = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvLocationEnabledLabel == null) {
            break missingId;
        }

        id = R.id.tvLocationValue;
        IncodeTextView tvLocationValue = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvLocationValue == null) {
            break missingId;
        }

        // Reached only after all nine lookups; casting rootView fails with ClassCastException if
        // the layout's top element is not a ConstraintLayout.
        return new GeolocationActivityBinding(
                (ConstraintLayout) rootView,
                btnContinue,
                ivLocation,
                ivLogoTop,
                locationDisabledGroup,
                locationEnabledGroup,
                progressBar,
                tvLocationDisabledLabel,
                tvLocationEnabledLabel,
                tvLocationValue);
        }
        // getResourceName yields the package:type/entry form of the failed id, e.g. a layout
        // without tvLocationValue passes the eight earlier lookups and reports a name ending in
        // id/tvLocationValue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
