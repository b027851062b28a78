/*
 * Click handler whose kind picks one of two actions using four captured objects. Kind 0 passes a
 * face-authentication result, two strings and the view to
 * SelfieActivity.onFaceAuthenticationClicked. Every other kind treats target as a camera binding,
 * disables its submit button and then checks the circle mask's scale. At 5.0 on both axes it hands
 * scope, selfie data and event to Pi2CircleMaskView.a; otherwise it launches d_2 with the same
 * data on the scope.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.lambdas.ActionFunction0;

import android.view.View;

import androidx.lifecycle.y_2;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import app.viewbinding.SelfieCameraBinding;
import app.viewbinding.SelfieProgressBinding;

import com.telrofen.welcome_sdk.results.FaceAuthenticationResult;
import com.jalrador.sdk2.inquiry.selfie.d_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;
import com.jalrador.sdk2.inquiry.selfie.view.Pi2CircleMaskView;

public final class SelfieClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object result;
    public final Object second;


    /**
     * Parameter order is target, result, first, second, kind, which differs from the field order.
     * For kind 0, result is a FaceAuthenticationResult and first and second are Strings.
     */
    public SelfieClickListener(final Object target, final Object result, final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
        this.first = first;
        this.second = second;
    }

    public final void onClick(final View view) {
        final Object result = this.result;
        final Object first = this.first;
        final Object second = this.second;
        final Object target = this.target;
        switch (this.kind) {
            // The submit button is disabled first, so further taps reach this listener only after
            // something re-enables it.
            default: {
                ((SelfieCameraBinding) target).submitButton.setEnabled(false);
                final SelfieProgressBinding selfieImage = ((SelfieCameraBinding) target).overlayView.selfieImage;
                final View circleMask = selfieImage.circleMask;
                final float scaleX = circleMask.getScaleX();
                final y_2 scope = (y_2) result;
                final com.jalrador.sdk2.inquiry.selfie.c_2 selfieData = (com.jalrador.sdk2.inquiry.selfie.c_2) first;
                final u_2.d_2.c_2.b_2 captureEvent = (u_2.d_2.c_2.b_2) second;
                // Fully scaled-up mask: animate it back before continuing
                if (scaleX == 5.0f && circleMask.getScaleY() == 5.0f) {
                    // The exact float comparison means a mask in between, for example at scale
                    // 4.9, falls through to the launch below.
                    Pi2CircleMaskView.a(circleMask, (ActionFunction0) new ActionFunction0(scope, selfieData, captureEvent, 7), 1);
                    break;
                }
                final CoroutineDispatchers dispatchers = CoroutineDispatchers.INSTANCE;
                // Reached when the mask is not at 5.0 on both axes; d_2 receives the same data and
                // event as the other branch, with null as its third argument.
                CoroutineLauncher.launch(scope, kotlinx.coroutines.internal.p_2.b, null, new d_2(selfieData, captureEvent, null), 2);
                break;
            }
            case 0: {
                // The clicked view is passed along with the captured result and strings.
                SelfieActivity.onFaceAuthenticationClicked((SelfieActivity) target, (FaceAuthenticationResult) result, (String) first, (String) second, view);
            }
        }
    }
}
