/*
 * Inflates the onboard_sdk_activity_results layout and exposes typed references to its fourteen
 * child views plus the FrameLayout root. inflate delegates to inflateUnattached, which inflates
 * with no parent and passes the root to bind. bind finds each child by id in declaration order and
 * either constructs the binding or throws, naming the first id it could not find. Every child is
 * required, whether its field is public or private.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.ui.results.common.PersistentIconsTabLayout;
import com.telrofen.welcome_sdk.ui.results.common.TextViewName;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ResultsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This and the other private views (containerAvatar, pbPreparing, tvProgress) have no getter,
     * yet bind still requires each of them, so removing one from the layout makes inflation throw.
     */
    @NonNull
    private AppBarLayout appBarLayout;

    @NonNull
    public final IncodeButton btnDone;

    @NonNull
    public final IncodeButton btnReport;

    @NonNull
    private FrameLayout containerAvatar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RoundedCornersFixedWidthSquareImage ivAvatar;

    @NonNull
    public final ImageView ivAvatarStatus;

    @NonNull
    private ProgressBar pbPreparing;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final PersistentIconsTabLayout tabLayout;

    @NonNull
    public final TextViewName tvName;

    @NonNull
    private IncodeTextView tvProgress;

    @NonNull
    public final IncodeTextView tvScore;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Takes the root and the fourteen children in bind's lookup order; only bind calls it, after
     * every lookup has succeeded, so no argument is null.
     */
    private ResultsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull IncodeButton btnDone, @NonNull IncodeButton btnReport, @NonNull FrameLayout containerAvatar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull RoundedCornersFixedWidthSquareImage ivAvatar, @NonNull ImageView ivAvatarStatus, @NonNull ProgressBar pbPreparing, @NonNull LinearLayout progressContainer, @NonNull PersistentIconsTabLayout tabLayout, @NonNull TextViewName tvName, @NonNull IncodeTextView tvProgress, @NonNull IncodeTextView tvScore, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnDone = btnDone;
        this.btnReport = btnReport;
        this.containerAvatar = containerAvatar;
        this.coordinatorLayout = coordinatorLayout;
        this.ivAvatar = ivAvatar;
        this.ivAvatarStatus = ivAvatarStatus;
        this.pbPreparing = pbPreparing;
        this.progressContainer = progressContainer;
        this.tabLayout = tabLayout;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.tvScore = tvScore;
        this.viewPager = viewPager;
    }

    /**
     * The null parent and false attach flag leave the root detached; the caller must attach
     * getRoot() itself.
     */
    @NonNull
    private static ResultsBinding inflateUnattached(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_results, null, false));
    }

    /**
     * The only public entry point; it adds nothing to inflateUnattached.
     */
    @NonNull
    public static ResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateUnattached(inflater);
    }

    /**
     * Public here, unlike in ApproveActivityBinding, and returns the same FrameLayout as getRoot
     * without needing a cast.
     */
    @NonNull
    public final FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    @NonNull
    private static ResultsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one is reported by name.
        int id;
        // A labeled block acts as a single failure exit: any null lookup breaks out with id set to
        // the view that was missing, skipping the constructor.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the descendants of rootView, so views nested inside
            // appBarLayout or coordinatorLayout are found as well.
            AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnDone;
            IncodeButton btnDone = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btnReport;
            IncodeButton btnReport = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.containerAvatar;
            FrameLayout containerAvatar = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerAvatar == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RoundedCornersFixedWidthSquareImage ivAvatar = (RoundedCornersFixedWidthSquareImage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivAvatarStatus;
            ImageView ivAvatarStatus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarStatus == null) {
                break missingId;
            }

            // The resource ids pb_preparing and tv_progress differ in form from the field names
            // pbPreparing and tvProgress; renaming the id in the layout alone breaks these R.id
            // references.
            id = R.id.pb_preparing;
            ProgressBar pbPreparing = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pbPreparing == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            LinearLayout progressContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            PersistentIconsTabLayout tabLayout = (PersistentIconsTabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewName tvName = (TextViewName) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            IncodeTextView tvProgress = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tvScore;
            IncodeTextView tvScore = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to FrameLayout without a lookup, so a layout whose root is another
            // type throws ClassCastException here, after all fourteen children were found.
            return new ResultsBinding((FrameLayout) rootView, appBarLayout, btnDone, btnReport,
                    containerAvatar, coordinatorLayout, ivAvatar, ivAvatarStatus, pbPreparing,
                    progressContainer, tabLayout, tvName, tvProgress, tvScore, viewPager);
        }
        // getResourceName turns the failing id into its full package:type/entry name; for example,
        // with viewPager absent the message ends with viewPager's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
