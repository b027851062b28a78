/*
 * An RxJava Action whose only state is its kind code, which selects one of two static calls.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.CameraPreview;

public final class CameraPreviewRunnable implements io.reactivex.functions.Action {
    public final int kind;

    public CameraPreviewRunnable(int kind) { this.kind = kind; }

    @Override
    public final void run() {
        // Only kind 0 reaches SessionHolder; every other value, negative ones included, runs the
        // CameraPreview call.
        switch (kind) {
            case 0: SessionHolder.endWelcomeStep(); break;
            default: CameraPreview.completePreviewTask(); break;
        }
    }
}
