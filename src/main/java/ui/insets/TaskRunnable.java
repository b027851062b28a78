/*
 * Runs one of six deferred actions against a single captured target, chosen by kind, so the action
 * can be posted as a Runnable. The target is cast to the type its branch expects, so kind and
 * target must be paired at construction or run() throws ClassCastException.
 */
package ui.insets;

import app.common.CameraHelper;

import captcha.BrazeBannerSuspendLambda;

import captchacallbacks.CompactItemUpdate;
import captchacallbacks.ErrorReason;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.insets.SystemBarStateMonitor;
import androidx.fragment.app.FragmentManager;

import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.ixsafen.android.sdk.capture.ui.camera.CaptureActivity;
import com.stripe.hcaptcha.HCaptchaException;

import java.util.ArrayList;

import core.ProfileViewModel;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which deferred call runs against target.
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Detaches the monitored view from its parent when that parent is a ViewGroup. A
                // view with no parent, or with a parent of another type, is left alone.
                View view = ((SystemBarStateMonitor) target).a;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            }
            case 1: {
                CompactItemUpdate update = (CompactItemUpdate) target;
                ArrayList<ErrorReason> listeners = (ArrayList<ErrorReason>) update.listeners;
                // Each listener gets its own HCaptchaException carrying TOKEN_TIMEOUT, and an
                // empty list does nothing.
                for (ErrorReason listener : listeners) {
                    listener.onFailure(new HCaptchaException(
                            BrazeBannerSuspendLambda.TOKEN_TIMEOUT, null));
                }
                return;
            }
            // Kinds 2 to 4 only pass the target to a static helper of its own class.
            case 2:
                FragmentManager.c((FragmentManager) target);
                return;
            case 3:
                SelfiePresenter.d0((SelfiePresenter) target);
                return;
            case 4:
                CaptureActivity.z((CaptureActivity) target);
                return;
            // Any kind other than 0 to 4 treats the target as a ProfileViewModel and stops it.
            default: {
                ProfileViewModel profile = (ProfileViewModel) target;
                // The stop flag is set even when nothing is running, so the request is recorded in
                // every state.
                profile.stopRequested = true;
                if (profile.running) {
                    // The camera handle and player are touched only when not already released, but
                    // onStopped still runs for every running profile.
                    if (!profile.released) {
                        CameraHelper.release(profile.handle);
                        profile.player.stop();
                    }
                    profile.onStopped();
                }
            }
        }
    }
}
