/*
 * Creates a PricePromise on each create() call. It forwards the four strings and the LocationRef
 * in order and adds a NetworkClient fetched from the Provider2 stored in the ServiceRequest
 * payload.
 */
package app.inquiry.di;

import app.bridge.ServiceRequest;
import app.di2.Provider2;
import app.location.LocationRef;

import com.jalrador.sdk2.inquiry.internal.network.NetworkClient;

public final class NetworkRequestFactory implements PricePromise.ErrorReason {
    public final ServiceRequest dependencies;

    public NetworkRequestFactory(ServiceRequest dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final PricePromise create(String s, String s2, String s3, String s4, LocationRef locationRef) {
        Object object = ((Provider2) dependencies.payload).get();
        return new PricePromise(s, s2, s3, s4, locationRef, (NetworkClient) object);
    }
}
