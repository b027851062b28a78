/*
 * Three-way mapping function keyed by kind. Kind 0 calls SelfieActivity.mapValue with the raw
 * input, and kind 1 turns a Throwable into a value through FrontId.handleError. Any other kind
 * pairs the target File with a Long input in VideoRecordingPresenter.mapRecordingFile.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;

import java.io.File;

public final class SelfieFunction implements ThrowingFunction {
    public final int kind;
    public final Object target;

    public SelfieFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                // In this case target is a File rather than a presenter, so construction must pass
                // the recording file.
                return VideoRecordingPresenter.mapRecordingFile((File)this.target, (Long)o);
            }
            case 1: {
                return FrontId.handleError((FrontId)this.target, (Throwable)o);
            }
            case 0: {
                return SelfieActivity.mapValue((SelfieActivity)this.target, o);
            }
        }
    }
}
