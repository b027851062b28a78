/*
 * Builds a RedeemRelaySessionWorker for a given session ID, pulling a network client from the
 * wrapped NetworkClientProvider on each call.
 */
package app.inquiry.di;

import app.di.factory.NetworkClientProvider;
import app.di2.Provider2;

public final class NetworkRequestFactory2 implements RedeemRelaySessionWorker.Factory {
    public final NetworkClientProvider delegate;

    public NetworkRequestFactory2(NetworkClientProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * delegate.provider is cast to a raw Provider2 and its result to g_2, and either cast throws
     * ClassCastException on another type.
     */
    @Override
    public final RedeemRelaySessionWorker create(String sessionId) {
        com.jalrador.sdk2.inquiry.internal.network.g_2 networkClient = (com.jalrador.sdk2.inquiry.internal.network.g_2) ((Provider2) delegate.provider)
                .get();
        return new RedeemRelaySessionWorker(sessionId, networkClient);
    }
}
