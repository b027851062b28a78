/*
 * Creates an ExchangeOneTimeCodeWorker per token and pairs it with a NetworkClient fetched at
 * create() time from the Provider2 held in the adapter's payload field.
 */
package app.inquiry.di;

import app.core.ServiceCallAdapter;
import app.di2.Provider2;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

public final class ExchangeOneTimeCodeWorkerFactory implements ExchangeOneTimeCodeWorker.Factory {
    public final ServiceCallAdapter dependencies;
    public ExchangeOneTimeCodeWorkerFactory(ServiceCallAdapter dependencies) {
        this.dependencies = dependencies;
    }
    @Override
    public final ExchangeOneTimeCodeWorker create(String token) {
        // payload is typed Object, so it must hold a Provider2 that yields a NetworkClient, or
        // create() throws ClassCastException.
        Object value = dependencies.payload;
        NetworkClient networkClient = (NetworkClient) ((Provider2) value).get();
        ExchangeOneTimeCodeWorker exchange = new ExchangeOneTimeCodeWorker(token, networkClient);
        return exchange;
    }
}
