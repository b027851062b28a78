/*
 * Builds a Retrofit from ContentCardKeeper.createRetrofit, whereas ApiRetrofitProvider calls
 * createDefaultRetrofit on the same module type. get() calls resolveRetrofit, which pulls an
 * OkHttpClient from the injected provider and hands both to buildRetrofit, where
 * Preconditions2.checkNotNull sees the result. Each get() builds anew, and the static counters are
 * shared by all instances.
 */
package com.telrofen.welcome_sdk.commons.providers;

import okhttp3.OkHttpClient;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor;
    private static int marker = 1;

    private final Provider2<OkHttpClient> okHttpProvider;

    private RetrofitProvider(ContentCardKeeper contentCardKeeper, Provider2<OkHttpClient> okHttpClient) {
        this.networkModule = contentCardKeeper;
        this.okHttpProvider = okHttpClient;
    }

    public static RetrofitProvider create(ContentCardKeeper contentCardKeeper, Provider2<OkHttpClient> okHttpClient) {
        RetrofitProvider retrofitModule = new RetrofitProvider(contentCardKeeper, okHttpClient);
        marker = (cursor + 33) % 128;
        return retrofitModule;
    }

    private Retrofit resolveRetrofit() {
        int i = cursor + 115;
        marker = i % 128;
        Retrofit buildRetrofit;
        if (i % 2 == 0) {
            buildRetrofit = buildRetrofit(this.networkModule, this.okHttpProvider.get());
            int i2 = 8 / 0;
        } else {
            buildRetrofit = buildRetrofit(this.networkModule, this.okHttpProvider.get());
        }
        cursor = (marker + 3) % 128;
        return buildRetrofit;
    }

    @Override
    public final Object get() {
        // After create, marker is 33 and cursor is 0, so i is 154, which is even, and the lower
        // path runs. resolveRetrofit's i = 141 is odd, so it takes the else branch. buildRetrofit
        // leaves marker at 123, and cursor ends at 64.
        int i = marker + 121;
        cursor = i % 128;
        if (i % 2 != 0) {
            resolveRetrofit();
            throw null;
        }
        Retrofit resolveRetrofit = resolveRetrofit();
        cursor = (marker + 69) % 128;
        return resolveRetrofit;
    }

    private static Retrofit buildRetrofit(ContentCardKeeper networkModule, OkHttpClient okHttpClient) {
        cursor = (marker + 63) % 128;
        Retrofit createRetrofit = networkModule.createRetrofit(okHttpClient);
        Preconditions2.checkNotNull(createRetrofit);
        marker = (cursor + 47) % 128;
        return createRetrofit;
    }
}
