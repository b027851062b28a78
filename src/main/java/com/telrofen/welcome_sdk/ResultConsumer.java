/*
 * androidx Consumer that hands a result to IncodeWelcome together with a stored target. Index 0
 * expects a Runnable and an AcceptVideoSelfieResult, and any other index expects an
 * OnboardingListener and an ApproveResult.
 */
package com.telrofen.welcome_sdk;

import androidx.core.util.Consumer;

import com.telrofen.welcome_sdk.results.AcceptVideoSelfieResult;
import com.telrofen.welcome_sdk.results.ApproveResult;

public final class ResultConsumer implements Consumer {
    public final int index;
    /**
     * Typed as Object because index 0 and the other indexes cast it to different types.
     */
    public final Object target;

    public ResultConsumer(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                IncodeWelcome.postAcceptVideoSelfie((Runnable) this.target, (AcceptVideoSelfieResult) obj);
                return;
            default:
                IncodeWelcome.notifyApprove((IncodeWelcome.OnboardingListener) this.target, (ApproveResult) obj);
                return;
        }
    }
}
