/*
 * Builds a Retrofit from ContentCardKeeper.createDefaultRetrofit each time get() is called. get
 * calls resolveApiRetrofit, which first pulls an OkHttpClient from the injected provider and then
 * hands both to buildApiRetrofit. The result passes through Preconditions2.checkNotNull and is not
 * cached. The counter fields are static, so all instances share them.
 */
package com.telrofen.welcome_sdk.commons.providers;

import okhttp3.OkHttpClient;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import retrofit2.Retrofit;

public final class ApiRetrofitProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;

    private final Provider2<OkHttpClient> okHttpProvider;

    private ApiRetrofitProvider(ContentCardKeeper contentCardKeeper, Provider2<OkHttpClient> okHttpClient) {
        this.networkModule = contentCardKeeper;
        this.okHttpProvider = okHttpClient;
    }

    private static Retrofit buildApiRetrofit(ContentCardKeeper networkModule, OkHttpClient okHttpClient) {
        int i = marker + 33;
        cursor = i % 128;
        Retrofit createDefaultRetrofit = networkModule.createDefaultRetrofit(okHttpClient);
        Preconditions2.checkNotNull(createDefaultRetrofit);
        if (i % 2 == 0) {
            throw null;
        }
        cursor = (marker + 43) % 128;
        return createDefaultRetrofit;
    }

    public static ApiRetrofitProvider create(ContentCardKeeper contentCardKeeper, Provider2<OkHttpClient> okHttpClient) {
        ApiRetrofitProvider apiRetrofitModule = new ApiRetrofitProvider(contentCardKeeper, okHttpClient);
        cursor = (marker + 67) % 128;
        return apiRetrofitModule;
    }

    private Retrofit resolveApiRetrofit() {
        cursor = (marker + 23) % 128;
        // okHttpProvider.get() is evaluated before buildApiRetrofit runs, so the client is
        // obtained first on every call.
        Retrofit buildApiRetrofit = buildApiRetrofit(this.networkModule, this.okHttpProvider.get());
        cursor = (marker + 57) % 128;
        return buildApiRetrofit;
    }

    @Override
    public final Object get() {
        // After create, cursor is 67 and marker is 0, so i is 70, which is even, and the path
        // below the if runs. Marker becomes 70, and the inner steps leave cursor at 127.
        int i = cursor + 3;
        marker = i % 128;
        if (i % 2 != 0) {
            resolveApiRetrofit();
            throw null;
        }
        return resolveApiRetrofit();
    }
}
