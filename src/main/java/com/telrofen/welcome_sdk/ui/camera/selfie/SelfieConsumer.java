/*
 * Consumer whose kind chooses the sink: kind 0 passes a float to SelfiePresenter.setMinFaceWidth,
 * and any other kind stores a Uri in the N_3 field of a CameraX Recorder.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.net.Uri;

import androidx.camera.video.Recorder;
import androidx.core.util.Consumer;

public final class SelfieConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * For kind 0 the item must be a Float, because a null item fails unboxing with
     * NullPointerException.
     */
    public SelfieConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(final Object o) {
        switch (this.kind) {
            default: {
                ((Recorder)this.target).N_3 = (Uri)o;
                return;
            }
            case 0: {
                ((SelfiePresenter)this.target).setMinFaceWidth((float)o);
            }
        }
    }
}
