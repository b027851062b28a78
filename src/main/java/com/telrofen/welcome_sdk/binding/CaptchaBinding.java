/*
 * Inflates the onboard_sdk_activity_captcha layout and wraps its ScrollView root and eight
 * required child views in one holder. Callers use inflate, which hands off to inflateLayout and
 * then to bind. bind either returns an instance with every view set or throws, so no field is null
 * afterwards. The root is created without a parent, so the caller must attach getRoot() before
 * anything is shown.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.otp.OtpTextView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBinding;

public final class CaptchaBinding implements ViewBinding {
    /**
     * Arguments are assigned by position, and four of them are IncodeTextView, so swapping two in
     * the call inside bind would still compile but wire up the wrong views.
     */
    private CaptchaBinding(ScrollView rootView,IncodeButton btnSubmit,ImageView ivLogoTop,ProgressBar loader,OtpTextView otpCaptcha,IncodeTextView txtCaptcha,IncodeTextView txtCaptchaTitle,IncodeTextView txtError,IncodeTextView txtFeedback) {
        this.rootView=rootView;
        this.btnSubmit=btnSubmit;
        this.ivLogoTop=ivLogoTop;
        this.loader=loader;
        this.otpCaptcha=otpCaptcha;
        this.txtCaptcha=txtCaptcha;
        this.txtCaptchaTitle=txtCaptchaTitle;
        this.txtError=txtError;
        this.txtFeedback=txtFeedback;
    }
    public static CaptchaBinding inflate(LayoutInflater inflater
    ) {
        return inflateLayout(inflater);
    }
    private static CaptchaBinding inflateLayout(LayoutInflater inflater
    ) {
        // A null parent with attachToRoot false returns the layout's root detached from any
        // hierarchy, and bind then searches only beneath it.
        final View rootView=inflater.inflate(R.layout.onboard_sdk_activity_captcha,null,false);
        return bind(rootView);
    }
    public final ScrollView getScrollView(){
        return rootView;
    }
    @Override
    public final View getRoot(){
        return getScrollView();
    }
    private static CaptchaBinding bind(View rootView) {
        // Set before every lookup, so when a lookup fails it still holds the id of the view that
        // was not found.
        int id;
        // Each break leaves this block at the first missing view and skips the constructor, so
        // reaching the return means all eight lookups succeeded.
        missingId:{
            id=R.ViewIds.btnSubmit;
            IncodeButton btnSubmit=(IncodeButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit==null){
                break missingId;
            }
            id=R.ViewIds.ivLogoTop;
            ImageView ivLogoTop=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLogoTop==null){
                break missingId;
            }
            id=R.ViewIds.loader;
            ProgressBar loader=(ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loader==null){
                break missingId;
            }
            id=R.ViewIds.otpCaptcha;
            OtpTextView otpCaptcha=(OtpTextView) ViewBindings.findChildViewById(rootView, id);
            if (otpCaptcha==null){
                break missingId;
            }
            id=R.ViewIds.txtCaptcha;
            IncodeTextView txtCaptcha=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCaptcha==null){
                break missingId;
            }
            id=R.ViewIds.txtCaptchaTitle;
            IncodeTextView txtCaptchaTitle=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtCaptchaTitle==null){
                break missingId;
            }
            id=R.ViewIds.txtError;
            IncodeTextView txtError=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtError==null){
                break missingId;
            }
            id=R.ViewIds.txtFeedback;
            IncodeTextView txtFeedback=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFeedback==null){
                break missingId;
            }
            // The cast assumes the layout's root element is a ScrollView; any other root type
            // fails here with ClassCastException instead of the missing-view error.
            return new CaptchaBinding((ScrollView) rootView,btnSubmit,ivLogoTop,loader,otpCaptcha,txtCaptcha,txtCaptchaTitle,txtError,txtFeedback
            );
        }
        // If btnSubmit is found but ivLogoTop is not, id still holds R.ViewIds.ivLogoTop, and the
        // message names that resource.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    private final ScrollView rootView;
    /**
     * These are private and assigned only in the constructor, so only code inside this class can
     * read them.
     */
    private ImageView ivLogoTop;
    private IncodeTextView txtCaptchaTitle;
    /**
     * Public and final, and never null because bind throws before construction when a view is
     * absent.
     */
    public final IncodeButton btnSubmit;
    public final OtpTextView otpCaptcha;
    public final IncodeTextView txtCaptcha;
    public final IncodeTextView txtError;
    public final IncodeTextView txtFeedback;
    public final ProgressBar loader;
}
