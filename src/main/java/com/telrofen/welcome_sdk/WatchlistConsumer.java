/*
 * RxJava Consumer that passes each emitted value and its stored Function1 to one of six static
 * handlers picked by index. Indexes 0 to 2 reach IncodeWelcome, 3 reaches
 * VibrationHelper.CallbackDispatcher.invokeGuarded, 4 reaches VideoStreamingManager.onStreamState,
 * and everything else goes to GlobalWatchlistActivity.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.global_watchlist.GlobalWatchlistActivity;

import kotlin.jvm.functions.Function1;

public final class WatchlistConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public WatchlistConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // For example, index 3 invokes invokeGuarded here, while index 3 in SourceConsumer goes to
        // invokeSafely; any index above 4 or below 0 reaches onGlobalWatchlistEvent.
        switch (this.index) {
            case 0:
                IncodeWelcome.handleNext(obj, this.function);
                return;
            case 1:
                IncodeWelcome.runGuarded(obj, this.function);
                return;
            case 2:
                IncodeWelcome.handleOutput(obj, this.function);
                return;
            case 3:
                VibrationHelper.CallbackDispatcher.invokeGuarded(obj, this.function);
                return;
            case 4:
                VideoStreamingManager.onStreamState(obj, this.function);
                return;
            default:
                GlobalWatchlistActivity.onGlobalWatchlistEvent(obj, this.function);
                return;
        }
    }
}
