/*
 * Supplies the OmniApi that RemoteServiceFactory.createVerifyService builds from a Retrofit taken
 * from the injected provider. get() calls resolveVerifyService, which fetches the Retrofit and
 * passes both to buildVerifyService, where Preconditions2.checkNotNull sees the result.
 * RemoteServiceFactory keeps its own static counters, so its branches do not read the ones here,
 * which are shared by all instances of this class.
 */
package com.telrofen.welcome_sdk.commons.providers;

import retrofit2.Retrofit;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import com.telrofen.welcome_sdk.data.remote.api.OmniApi;

public final class VerifyServiceProvider implements Factory {
    private final RemoteServiceFactory remoteServiceFactory;
    // Call counters; their parity picks the branches below.
    private static int cursor;
    private static int marker = 1;

    private final Provider2<Retrofit> retrofitProvider;

    private VerifyServiceProvider(RemoteServiceFactory remoteServiceFactory2, Provider2<Retrofit> retrofit) {
        this.remoteServiceFactory = remoteServiceFactory2;
        this.retrofitProvider = retrofit;
    }

    public static VerifyServiceProvider create(RemoteServiceFactory remoteServiceFactory2, Provider2<Retrofit> retrofit) {
        VerifyServiceProvider verifyServiceModule = new VerifyServiceProvider(remoteServiceFactory2, retrofit);
        int i = cursor + 63;
        marker = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return verifyServiceModule;
    }

    private OmniApi resolveVerifyService() {
        marker = (cursor + 25) % 128;
        OmniApi buildVerifyService = buildVerifyService(this.remoteServiceFactory, this.retrofitProvider.get());
        int i = marker + 105;
        cursor = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return buildVerifyService;
    }

    private static OmniApi buildVerifyService(RemoteServiceFactory remoteServiceFactory2, Retrofit retrofit) {
        marker = (cursor + 1) % 128;
        OmniApi createVerifyService = remoteServiceFactory2.createVerifyService(retrofit);
        Preconditions2.checkNotNull(createVerifyService);
        int i = cursor + 99;
        marker = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return createVerifyService;
    }

    @Override
    public final Object get() {
        // After create, marker is 63 and cursor is 0, so i is 166, which is even, and the lower
        // path runs. resolveVerifyService sets marker to 63, and buildVerifyService sets it to 39
        // and then to 9 through the odd 137. resolveVerifyService's 114 is even, so the service is
        // returned.
        int i = marker + 103;
        cursor = i % 128;
        if (i % 2 != 0) {
            resolveVerifyService();
            throw null;
        }
        OmniApi resolveVerifyService = resolveVerifyService();
        return resolveVerifyService;
    }
}
