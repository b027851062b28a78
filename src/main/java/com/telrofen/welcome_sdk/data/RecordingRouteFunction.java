/*
 * Forwards each value to a static handler picked by selector, with the captured target cast to the
 * handler's owning type. The handlers are the repository's video fetch for an OnboardingResponse,
 * the selfie presenter for a Bitmap, and the video recording presenter for a Long tick.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;

/**
 * Passes the upstream input to one of three methods; `selector` identifies which one.
 */
public final class RecordingRouteFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;

    public RecordingRouteFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        // Selectors 0 and 1 are matched exactly; every other value reaches the recording presenter
        // branch.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.fetchVideo(
                        (IncodeWelcomeRepository) target, (OnboardingResponse) input);
            case 1:
                return SelfiePresenter.processBitmap(
                        (SelfiePresenter) target, (Bitmap) input);
            default:
                return VideoRecordingPresenter.handleTick(
                        (VideoRecordingPresenter) target, (Long) input);
        }
    }
}
