/*
 * Supplies a ConferenceQueueApi built by RemoteServiceFactory.createProfileService from a Retrofit
 * instance. get calls resolveSyncSource, which fetches Retrofit from the injected provider and
 * passes it, with the module, to the static provideSyncSource. That method makes the module call
 * and runs the service through Preconditions2.checkNotNull. It yields the same API type as
 * ApiServiceProvider, but from createProfileService rather than createLoginService.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.remote.api.ConferenceQueueApi;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;
import retrofit2.Retrofit;

public final class RemoteSyncSourceProvider implements Factory {
    /**
     * Static and private, shared by every instance; each method overwrites them with a sum taken
     * modulo 128.
     */
    private static int counter;
    private static int flag = 1;
    private final RemoteServiceFactory apiModule;
    private final Provider2<Retrofit> retrofitProvider;

    private RemoteSyncSourceProvider(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        this.apiModule = apiModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 111;
        flag = i % 128;
        if (i % 2 == 0) {
            resolveSyncSource();
            throw null;
        }
        return resolveSyncSource();
    }

    private ConferenceQueueApi resolveSyncSource() {
        counter = (flag + 57) % 128;
        ConferenceQueueApi provideSyncSource = provideSyncSource(this.apiModule, this.retrofitProvider.get());
        int i = counter + 33;
        flag = i % 128;
        if (i % 2 == 0) {
            int i2 = 16 / 0;
        }
        return provideSyncSource;
    }

    private static ConferenceQueueApi provideSyncSource(RemoteServiceFactory apiModule, Retrofit retrofit) {
        int i = counter + 1;
        flag = i % 128;
        int i2 = i % 2;
        ConferenceQueueApi createProfileService = apiModule.createProfileService(retrofit);
        Preconditions2.checkNotNull(createProfileService);
        if (i2 == 0) {
            throw null;
        }
        int i3 = flag + 31;
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return createProfileService;
    }

    /**
     * Wiring only; Retrofit is not requested until get.
     */
    public static RemoteSyncSourceProvider create(RemoteServiceFactory apiModule, Provider2<Retrofit> retrofitProvider) {
        RemoteSyncSourceProvider remoteSyncSourceProvider = new RemoteSyncSourceProvider(apiModule, retrofitProvider);
        int i = flag + 19;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return remoteSyncSourceProvider;
    }
}
