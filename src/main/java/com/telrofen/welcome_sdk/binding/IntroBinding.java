/*
 * Inflates the intro screen layout and binds four views: a continue button, a RecyclerView for
 * module items, a DataProtectedView and a title. Control runs from inflate through inflateLayout
 * to bind, which checks the four views in order and throws a NullPointerException naming the first
 * absent one. Callers get the button and the RecyclerView as public final fields and the root
 * through getRoot. The other two views are held privately.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.DataProtectedView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class IntroBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final IncodeButton btnContinue;

    /**
     * Not exposed, yet bind requires it, so the layout must keep a view under this id with this
     * exact class or a subclass.
     */
    private DataProtectedView dataProtectedView;

    /**
     * Only the widget is bound here. Neither an adapter nor a layout manager is set by this class,
     * so the screen's code must supply both before any items appear.
     */
    public final RecyclerView rvIntroModulesItems;

    private IncodeTextView tvTitle;

    private IntroBinding(ConstraintLayout rootView, IncodeButton btnContinue,
            DataProtectedView dataProtectedView,
            RecyclerView rvIntroModulesItems, IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.dataProtectedView = dataProtectedView;
        this.rvIntroModulesItems = rvIntroModulesItems;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Returns a new binding on each call and throws instead of returning one with a missing view.
     */
    public static IntroBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static IntroBinding inflateLayout(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached for the caller to
        // attach.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_intro, null, false));
    }

    private static IntroBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.btnContinue;
            IncodeButton btnContinue = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.ViewIds.dataProtectedView;
            DataProtectedView dataProtectedView = (DataProtectedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dataProtectedView == null) {
                break missingId;
            }

            id = R.ViewIds.rvIntroModulesItems;
            RecyclerView rvIntroModulesItems = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvIntroModulesItems == null) {
                break missingId;
            }

            id = R.ViewIds.tvTitle;
            IncodeTextView tvTitle = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null. The cast needs the layout's
            // top view to be a ConstraintLayout.
            return new IntroBinding((ConstraintLayout) rootView, btnContinue, dataProtectedView,
                    rvIntroModulesItems, tvTitle);
        }
        // Example: a layout without rvIntroModulesItems passes btnContinue and dataProtectedView,
        // stops with id set to R.ViewIds.rvIntroModulesItems, leaves tvTitle unchecked, and puts
        // that resource's name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
