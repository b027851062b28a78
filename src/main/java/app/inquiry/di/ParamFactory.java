/*
 * Builds a SessionParams for each ErrorHolder, paired with a NetworkClient fetched anew at
 * create() time from the Provider2 held in the delegate field of ProceedApiCallFunction4.
 */
package app.inquiry.di;

import app.core.ProceedApiCallFunction4;
import app.di2.Provider2;
import inquiry.providers.ErrorHolder;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

public final class ParamFactory implements SessionParams.Factory {
    public final ProceedApiCallFunction4 networkClientProvider;
    public ParamFactory(ProceedApiCallFunction4 networkClientProvider) {
        this.networkClientProvider = networkClientProvider;
    }
    @Override
    public final SessionParams create(ErrorHolder errorHolder) {
        ProceedApiCallFunction4 proceedApiCallFunction4 = this.networkClientProvider;
        // The delegate must be a Provider2 that yields a NetworkClient; otherwise one of the two
        // casts throws ClassCastException.
        NetworkClient network = (NetworkClient) ((Provider2) proceedApiCallFunction4.delegate).get();
        SessionParams sessionParams = new SessionParams(errorHolder, network);
        return sessionParams;
    }
}
