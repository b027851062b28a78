/*
 * Supplies a ConferenceQueueApi to the dependency graph by calling createLoginService on a
 * RemoteServiceFactory with a Retrofit from an injected provider. get delegates to
 * resolveApiService, which reads the provider and calls the static provideApiService. That method
 * makes the factory call and passes the result to Preconditions2.checkNotNull. The constructor is
 * private, so instances come only from create.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.remote.api.ConferenceQueueApi;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;
import retrofit2.Retrofit;

public final class ApiServiceProvider implements Factory {
    /**
     * Shared static values, rewritten modulo 128 by the methods of this class and visible to no
     * other class.
     */
    private static int flag = 1;
    private static int counter;
    private final RemoteServiceFactory apiModule;
    private final Provider2<Retrofit> retrofitProvider;

    private ApiServiceProvider(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        this.apiModule = apiModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        flag = (counter + 3) % 128;
        ConferenceQueueApi resolveApiService = resolveApiService();
        int i = counter + 39;
        flag = i % 128;
        if (i % 2 == 0) {
            int i2 = 9 / 0;
        }
        return resolveApiService;
    }

    private ConferenceQueueApi resolveApiService() {
        flag = (counter + 117) % 128;
        ConferenceQueueApi provideApiService = provideApiService(this.apiModule, this.retrofitProvider.get());
        flag = (counter + 49) % 128;
        return provideApiService;
    }

    private static ConferenceQueueApi provideApiService(RemoteServiceFactory apiModule, Retrofit retrofit) {
        flag = (counter + 111) % 128;
        ConferenceQueueApi createLoginService = apiModule.createLoginService(retrofit);
        Preconditions2.checkNotNull(createLoginService);
        int i = flag + 43;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return createLoginService;
    }

    /**
     * Only wires the two dependencies and performs no lookup, so neither the provider nor the
     * module is touched until get is called.
     */
    public static ApiServiceProvider create(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        ApiServiceProvider apiServiceProvider = new ApiServiceProvider(apiModule, retrofitProvider);
        int i = counter + 5;
        flag = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return apiServiceProvider;
    }
}
