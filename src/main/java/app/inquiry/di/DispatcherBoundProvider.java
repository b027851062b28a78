/*
 * Constructs a new SessionStore on each get() from a SessionData, a NetworkClient and a
 * CoroutineDispatcher, each fetched from its provider in that order at call time.
 */
package app.inquiry.di;

import app.di2.Factory;
import app.di2.Provider2;
import dispatch.ExecutorProvider;
import app.session.SessionData;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherBoundProvider implements Factory {
    public final Provider2<SessionData> clientProvider;
    public final Provider2<NetworkClient> networkClientProvider;
    public final ExecutorProvider dispatcherProvider;
    public DispatcherBoundProvider(Provider2 clientProvider, Provider2 networkClientProvider, ExecutorProvider dispatcherProvider) {
        this.clientProvider = clientProvider;
        this.networkClientProvider = networkClientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }
    @Override
    public final Object get() {
        SessionData sessionData = clientProvider.get();
        NetworkClient networkClient = networkClientProvider.get();
        // ExecutorProvider.get() is cast here, so it must supply a CoroutineDispatcher; any other
        // object makes get() throw ClassCastException before the store is built.
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) dispatcherProvider.get();
        SessionStore store = new SessionStore(sessionData, networkClient, coroutineDispatcher);
        return store;
    }
}
