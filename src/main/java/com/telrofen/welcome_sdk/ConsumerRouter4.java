/*
 * Routes each accepted value, with the stored Function1, by kind. Kinds 0, 1 and 2 reach
 * IncodeWelcome helpers, kind 3 reaches VideoStreamingManager, and 4 or any other value reaches
 * GeolocationPresenter.forwardEvent. Only final fields are held, so one instance can serve many
 * emissions.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter4 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerRouter4(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.forwardReply(obj, this.function);
                break;
            case 1:
                IncodeWelcome.runScheduled(obj, this.function);
                break;
            case 2:
                IncodeWelcome.forwardChange(obj, this.function);
                break;
            case 3:
                VideoStreamingManager.forwardResult(obj, this.function);
                break;
            // Default absorbs kind 4 and every unlisted number.
            default:
                GeolocationPresenter.forwardEvent(obj, this.function);
                break;
        }
    }
}
