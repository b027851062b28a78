/*
 * Serves as both an RxJava Consumer and an IValueCallback around one Kotlin Function1. accept
 * sends each emitted value, with the function, to a static helper chosen by the index given at
 * construction. onSuccess ignores the index and always passes the function and the value to
 * UserJavascriptInterfaceBase.Companion.a.
 */
package com.telrofen.welcome_sdk;

import com.braze.BrazeUser;
import com.braze.events.IValueCallback;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;

import kotlin.jvm.functions.Function1;

public final class ConsumerWithCallback implements io.reactivex.functions.Consumer, IValueCallback {
    /**
     * Indexes 0, 1 and 2 select their own helpers; any other value, such as 3 or -1, falls through
     * to VideoStreamingManager.onStreamEvent.
     */
    public final int index;
    public final Function1 function;

    public ConsumerWithCallback(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        switch (this.index) {
            case 0:
                IncodeWelcome.runFallback(obj, this.function);
                return;
            case 1:
                IncodeWelcome.SessionCreationHandler.runVoid(obj, this.function);
                return;
            case 2:
                VibrationHelper.CallbackDispatcher.invokeSilently(obj, this.function);
                return;
            default:
                VideoStreamingManager.onStreamEvent(obj, this.function);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the callback delivers anything other than a
        // BrazeUser; a null value passes the cast unchanged.
        UserJavascriptInterfaceBase.Companion.a(this.function, (BrazeUser) obj);
    }
}
