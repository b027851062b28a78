/*
 * An RxJava Consumer that routes each item and a stored Function1, item first, to one of five
 * handlers chosen by kind. The handlers are on IncodeWelcome, its Companion, CallbackRelay,
 * VideoRecordingFragment and VideoUploadPresenter. Its only state is the two final fields set in
 * the constructor, so a given instance always dispatches to the same handler.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import com.telrofen.welcome_sdk.core.CallbackRelay;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_upload.VideoUploadPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerPassport implements Consumer {
    /**
     * 0 to 3 pick the first four handlers in order; 4 or any value outside 0 to 3 goes to
     * VideoUploadPresenter.handleUploadEvent.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerPassport(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.passResult(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.Companion.notifyCallback(obj, this.callback);
                break;
            case 2:
                CallbackRelay.relay(obj, this.callback);
                break;
            case 3:
                VideoRecordingFragment.handleRecordingEvent(obj, this.callback);
                break;
            default:
                VideoUploadPresenter.handleUploadEvent(obj, this.callback);
                break;
        }
    }
}
