/*
 * Defers one of three calls until call() runs, chosen by the int code. Code 0 builds the
 * DelayedSelfieScanRepository upload flow, 1 calls DocumentCaptureDelayTransformer.c with a
 * DocumentType, and any other code calls a() on the stored object.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie;

import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.ui.camera.rx.DocumentCaptureDelayTransformer;

import io.sentry.m1_2;

import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final Object type;
    public final int value;

    /**
     * The object must match what its code expects, since call() casts it; a mismatch fails only
     * when call() runs, not here.
     */
    public SwitchCallable(Object obj, int i) {
        this.value = i;
        this.type = obj;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.value) {
            case 0:
                return DelayedSelfieScanRepository.buildUploadFlow((DelayedSelfieScanRepository) this.type);
            case 1:
                return DocumentCaptureDelayTransformer.c((DocumentType) this.type);
            default:
                return ((m1_2.a_2) this.type).a();
        }
    }
}
