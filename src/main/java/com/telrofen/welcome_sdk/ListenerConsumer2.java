/*
 * androidx Consumer that delivers a result to a stored target, casting both by index. Index 0
 * sends an AESResult and index 1 a Throwable to an OnboardingListener, while any other index posts
 * a VideoConferenceResult with a Runnable target.
 */
package com.telrofen.welcome_sdk;

import androidx.core.util.Consumer;

import com.telrofen.welcome_sdk.results.AESResult;
import com.telrofen.welcome_sdk.results.VideoConferenceResult;

public final class ListenerConsumer2 implements Consumer {
    public final int index;
    /**
     * Held as Object because its expected type depends on the index.
     */
    public final Object target;

    public ListenerConsumer2(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                IncodeWelcome.notifyAesResult((IncodeWelcome.OnboardingListener) this.target, (AESResult) obj);
                return;
            case 1:
                IncodeWelcome.notifyListenerError((IncodeWelcome.OnboardingListener) this.target, (Throwable) obj);
                return;
            default:
                IncodeWelcome.postVideoConferenceResult((Runnable) this.target, (VideoConferenceResult) obj);
                return;
        }
    }
}
