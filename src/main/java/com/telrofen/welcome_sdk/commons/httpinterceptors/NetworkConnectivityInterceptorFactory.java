/*
 * Dependency-injection factory that builds a NetworkConnectivityInterceptor around an Application
 * taken from a provider.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import android.app.Application;

import app.di2.Factory;
import app.di2.Provider2;

public final class NetworkConnectivityInterceptorFactory implements Factory {
    private final Provider2<Application> applicationProvider;

    private NetworkConnectivityInterceptorFactory(Provider2<Application> provider2) {
        this.applicationProvider = provider2;
    }

    private static NetworkConnectivityInterceptor createInterceptor(Application application) {
        return new NetworkConnectivityInterceptor(application);
    }

    private NetworkConnectivityInterceptor provideInterceptor() {
        // The Application is fetched from the provider on every get call, and a new interceptor is
        // built each time, so interceptors are not shared between calls.
        return createInterceptor(this.applicationProvider.get());
    }

    /**
     * This static method is the only way to construct the factory because the constructor is
     * private.
     */
    public static NetworkConnectivityInterceptorFactory create(Provider2<Application> provider2) {
        return new NetworkConnectivityInterceptorFactory(provider2);
    }

    @Override // app.di2.Factory
    public final Object get() {
        return provideInterceptor();
    }
}
