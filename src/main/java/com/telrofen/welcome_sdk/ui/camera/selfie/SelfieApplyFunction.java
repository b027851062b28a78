/*
 * Maps one value in a reactive chain, with kind choosing the mapper and target the object it acts
 * on. Kind 0 maps a Throwable through SelfiePresenter.mapError. Kind 1 maps a SelfieScanResponse
 * through Selfie.mapScanResponse. Any other kind maps a VideoConferenceResponse through
 * VideoConferencePresenter.mapConferenceResponse.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.SelfieScanResponse;
import com.telrofen.welcome_sdk.data.remote.beans.VideoConferenceResponse;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Selfie;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter;

public final class SelfieApplyFunction implements ThrowingFunction {
    public final int kind;
    public final Object target;

    /**
     * Arguments are target and then kind; target must have the type the chosen case casts to, or
     * apply throws ClassCastException.
     */
    public SelfieApplyFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return VideoConferencePresenter.mapConferenceResponse((VideoConferencePresenter)this.target, (VideoConferenceResponse)o);
            }
            case 1: {
                return Selfie.mapScanResponse((Selfie)this.target, (SelfieScanResponse)o);
            }
            case 0: {
                return SelfiePresenter.mapError((SelfiePresenter)this.target, (Throwable)o);
            }
        }
    }
}
