package com.telrofen.welcome_sdk.data;

import com.telrofen.welcome_sdk.data.remote.error.ScanFacesNotFoundError;

import java.util.concurrent.Callable;

/**
 * Creates a new ScanFacesNotFoundError each time it is called.
 */
public final class RemoteServiceCallable implements Callable {

    @Override
    public final Object call() {
        // Nothing is cached; each call returns a distinct instance.
        return new ScanFacesNotFoundError();
    }
}
