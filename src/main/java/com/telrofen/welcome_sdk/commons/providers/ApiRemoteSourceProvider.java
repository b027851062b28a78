/*
 * Builds the OmniApi remote source for the dependency graph. create stores a RemoteServiceFactory
 * and a Retrofit provider. Each get fetches a Retrofit from that provider, hands it to the
 * factory's createUploadService and passes the result through Preconditions2.checkNotNull. The
 * service is then returned as a plain Object, as the Factory interface declares.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.remote.api.OmniApi;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;
import retrofit2.Retrofit;

public final class ApiRemoteSourceProvider implements Factory {
    /**
     * Static, so every instance shares these two values; each method overwrites them with a sum
     * taken modulo 128, and being private they are read only by this class.
     */
    private static int flag = 1;
    private static int counter;
    private final RemoteServiceFactory apiModule;
    private final Provider2<Retrofit> retrofitProvider;

    private ApiRemoteSourceProvider(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        this.apiModule = apiModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 27;
        flag = i % 128;
        if (i % 2 == 0) {
            resolveRemoteSource();
            throw null;
        }
        return resolveRemoteSource();
    }

    private OmniApi resolveRemoteSource() {
        counter = (flag + 21) % 128;
        // Retrofit is asked for on each resolve rather than kept in a field, so the service is
        // built from whatever instance the provider returns at that moment.
        OmniApi provideRemoteSource = provideRemoteSource(this.apiModule, this.retrofitProvider.get());
        counter = (flag + 51) % 128;
        return provideRemoteSource;
    }

    private static OmniApi provideRemoteSource(RemoteServiceFactory apiModule, Retrofit retrofit) {
        int i = counter + 75;
        flag = i % 128;
        int i2 = i % 2;
        OmniApi createUploadService = apiModule.createUploadService(retrofit);
        Preconditions2.checkNotNull(createUploadService);
        if (i2 == 0) {
            throw null;
        }
        counter = (flag + 47) % 128;
        return createUploadService;
    }

    public static ApiRemoteSourceProvider create(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        ApiRemoteSourceProvider apiRemoteSourceProvider = new ApiRemoteSourceProvider(apiModule, retrofitProvider);
        counter = (flag + 117) % 128;
        return apiRemoteSourceProvider;
    }
}
