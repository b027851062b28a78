/*
 * Routes each accepted value, together with the stored Function1, to one of seven static
 * forwarding helpers spread across the SDK's screens and managers. Kind, fixed at construction,
 * picks the target. Kinds 0 through 5 each have their own target, and every other value, including
 * negatives, goes to GeolocationManager. The instance holds only final fields, so it can serve any
 * number of values.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.bio_consent.BiometricConsentPresenter;
import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_upload.VideoUploadPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerDispatcher(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.forwardResult(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardValue(obj, this.function);
                break;
            case 2:
                ScreenRecordingManager.forwardResult(obj, this.function);
                break;
            case 3:
                BiometricConsentPresenter.forwardResult(obj, this.function);
                break;
            case 4:
                CameraXActivity.forwardResult(obj, this.function);
                break;
            case 5:
                VideoUploadPresenter.forwardResult(obj, this.function);
                break;
            // Kind 6 and every unlisted number land here; no kind is rejected.
            default:
                GeolocationManager.forwardResult(obj, this.function);
                break;
        }
    }
}
