/*
 * Builds a FragmentHostBindingBase on each create() call, using a NetworkClient fetched from the
 * Provider2 in the EventsLogger source field.
 */
package app.inquiry.di;

import app.di2.Provider2;
import app.location.LocationRef;
import app.tracking.EventsLogger;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

public final class RequestFactory implements FragmentHostBindingBase.Factory {
    public final EventsLogger networkClientProvider;
    public RequestFactory(EventsLogger networkClientProvider) {
        this.networkClientProvider = networkClientProvider;
    }
    @Override
    public final FragmentHostBindingBase create(LocationRef locationRef, String s, String s1) {
        NetworkClient networkClient = (NetworkClient) ((Provider2) networkClientProvider.source).get();
        // The arguments are reordered: create() takes the LocationRef first, but the constructor
        // receives s, s1, then locationRef, then the client.
        FragmentHostBindingBase binding = new FragmentHostBindingBase(s, s1, locationRef, networkClient);
        return binding;
    }
}
