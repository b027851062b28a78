/*
 * RxJava Consumer that hands each emitted value and its stored Function1 to one of six static
 * handlers chosen by the constructor's index. Indexes 0 to 2 go to IncodeWelcome, 3 to
 * VibrationHelper.CallbackDispatcher, 4 to VideoStreamingManager, and any other index to
 * SelectDocumentSourceActivity.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.document_scan.SelectDocumentSourceActivity;

import kotlin.jvm.functions.Function1;

public final class SourceConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public SourceConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // This class has the same shape as WatchlistConsumer and ConsumerWithCallback, but the
        // same index reaches different helpers in each, so the class chosen matters as much as the
        // number.
        switch (this.index) {
            case 0:
                IncodeWelcome.handleSuccess(obj, this.function);
                return;
            case 1:
                IncodeWelcome.handleFailure(obj, this.function);
                return;
            case 2:
                IncodeWelcome.handleData(obj, this.function);
                return;
            case 3:
                VibrationHelper.CallbackDispatcher.invokeSafely(obj, this.function);
                return;
            case 4:
                VideoStreamingManager.onStreamUpdate(obj, this.function);
                return;
            default:
                SelectDocumentSourceActivity.onDocumentSourceEvent(obj, this.function);
                return;
        }
    }
}
