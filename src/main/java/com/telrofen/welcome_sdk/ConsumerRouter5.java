/*
 * Dispatches each accepted value and the stored Function1 to one of ten static handlers picked by
 * kind. Kinds 0 to 3 go to IncodeWelcome forwarders and 4 to its SessionCreationHandler. Kinds 5
 * to 8 go, in order, to the waveform view, BrazeBannerSuspendLambda, CameraXActivity and
 * VideoStreamingManager, and 9 or any unlisted value reaches NamePresenter. Renumbering cases
 * changes which handler an existing kind reaches, so callers and this switch must change together.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.ui.WaveformAnimationView;
import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.name.NamePresenter;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter5 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerRouter5(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.forwardEmission(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardEntry(obj, this.function);
                break;
            case 2:
                IncodeWelcome.forwardRecord(obj, this.function);
                break;
            case 3:
                IncodeWelcome.forwardContent(obj, this.function);
                break;
            case 4:
                IncodeWelcome.SessionCreationHandler.dispatchAction(obj, this.function);
                break;
            case 5:
                WaveformAnimationView.forwardResult(obj, this.function);
                break;
            case 6:
                BrazeBannerSuspendLambda.forwardValue(obj, this.function);
                break;
            case 7:
                CameraXActivity.forwardEvent(obj, this.function);
                break;
            case 8:
                VideoStreamingManager.forwardValue(obj, this.function);
                break;
            default:
                NamePresenter.forwardResult(obj, this.function);
                break;
        }
    }
}
