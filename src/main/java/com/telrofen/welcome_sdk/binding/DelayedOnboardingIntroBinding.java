/*
 * Inflates the onboard_sdk_activity_delayed_onboarding_intro layout and binds six required child
 * views, one of them a ConstraintLayout Guideline, to a holder rooted at a ConstraintLayout. The
 * public path runs from inflate to inflateLayout to bind, which throws on the first view it cannot
 * find. Only btnContinue is public; the other child views are private fields that no other class
 * can reach.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;

public final class DelayedOnboardingIntroBinding implements ViewBinding {
    /**
     * Parameter order must match the argument order in bind. btnClose and ivNoInternet are both
     * ImageView, and tvNoInternet and tvNoInternetDescription are both TextView, so a swap would
     * compile unnoticed.
     */
    private DelayedOnboardingIntroBinding(ConstraintLayout rootLayout,ImageView btnClose,IncodeButton btnContinue,ImageView ivNoInternet,Guideline guideline,TextView tvNoInternet,TextView tvNoInternetDescription) {
        this.rootLayout=rootLayout;
        this.btnClose=btnClose;
        this.btnContinue=btnContinue;
        this.ivNoInternet=ivNoInternet;
        this.guideline=guideline;
        this.tvNoInternet=tvNoInternet;
        this.tvNoInternetDescription=tvNoInternetDescription;
    }
    public static DelayedOnboardingIntroBinding inflate(LayoutInflater inflater
    ) {
        return inflateLayout(inflater);
    }
    public final ConstraintLayout getRootLayout(){
        return rootLayout;
    }
    @Override
    public final View getRoot(){
        return getRootLayout();
    }
    private static DelayedOnboardingIntroBinding inflateLayout(LayoutInflater inflater
    ) {
        // Inflated without a parent, so the returned root stays detached until the caller adds
        // getRoot() to a window or container.
        final View rootView=inflater.inflate(R.layout.onboard_sdk_activity_delayed_onboarding_intro,null,false);
        return bind(rootView);
    }
    private static DelayedOnboardingIntroBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks out here with id still set to that view's id, which the code
        // after the block turns into the exception message.
        missingId:{
            id=R.ViewIds.btnClose;
            ImageView btnClose=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose==null){
                break missingId;
            }
            id=R.ViewIds.btnContinue;
            IncodeButton btnContinue=(IncodeButton) ViewBindings.findChildViewById(rootView, id);
            if (btnContinue==null){
                break missingId;
            }
            id=R.ViewIds.ivNoInternet;
            ImageView ivNoInternet=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNoInternet==null){
                break missingId;
            }
            // The resource id is onboard_sdk_guideline while the field is guideline, so renaming
            // either side means updating this line by hand.
            id=R.ViewIds.onboard_sdk_guideline;
            Guideline guideline=(Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline==null){
                break missingId;
            }
            id=R.ViewIds.tvNoInternet;
            TextView tvNoInternet=(TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoInternet==null){
                break missingId;
            }
            id=R.ViewIds.tvNoInternetDescription;
            TextView tvNoInternetDescription=(TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoInternetDescription==null){
                break missingId;
            }
            return new DelayedOnboardingIntroBinding((ConstraintLayout) rootView,btnClose,btnContinue,ivNoInternet,guideline,tvNoInternet,tvNoInternetDescription
            );
        }
        // getResourceName gives the package-qualified name of the missing id. For example, a
        // missing tvNoInternet yields a message that ends with that resource's full name.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    private final ConstraintLayout rootLayout;
    private ImageView btnClose;
    private ImageView ivNoInternet;
    private Guideline guideline;
    private TextView tvNoInternet;
    private TextView tvNoInternetDescription;
    public final IncodeButton btnContinue;
}
