/*
 * An RxJava Consumer that routes each item plus a stored Function1 to one of five handlers picked
 * by kind. The handlers are spread over IncodeWelcome, VibrationHelper.CallbackDispatcher,
 * SessionHolder and GlobalWatchlistActivity. Every branch passes the item first and the callback
 * second, and accept itself returns nothing.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.global_watchlist.GlobalWatchlistActivity;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerFive implements Consumer {
    /**
     * Values 0 to 3 select the first four handlers; 4 or any unlisted value reaches
     * GlobalWatchlistActivity.handleWatchlistResult.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerFive(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.dispatchC2(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.runOnceAsync(obj, this.callback);
                break;
            case 2:
                VibrationHelper.CallbackDispatcher.invokeSilentlyC(obj, this.callback);
                break;
            case 3:
                SessionHolder.applyUpdate(obj, this.callback);
                break;
            default:
                GlobalWatchlistActivity.handleWatchlistResult(obj, this.callback);
                break;
        }
    }
}
