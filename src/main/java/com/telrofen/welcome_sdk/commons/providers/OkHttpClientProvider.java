/*
 * Assembles the main OkHttpClient. get() calls resolveClient, which pulls one value from each of
 * seven injected providers and passes them, in the constructor's order, through buildClient to
 * ContentCardKeeper.createOkHttpClient. The client goes through Preconditions2.checkNotNull and is
 * not cached, so each get() triggers seven provider lookups and a fresh module call. Several field
 * names differ from the types they carry, so the declared types are the guide to what each field
 * supplies. The counters are static and shared by every instance.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ApiKeyInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.E2eEncryptionInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ErrorInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.NetworkConnectivityInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.RequestIdInterceptor;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;

    /**
     * Provides the RequestIdInterceptor, the first interceptor argument to createOkHttpClient.
     */
    private final Provider2<RequestIdInterceptor> headerInterceptorProvider;
    /**
     * Carries the E2eEncryptionInterceptor provider, whose value is passed second.
     */
    private final Provider2<E2eEncryptionInterceptor> authInterceptorProvider;
    private final Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;
    /**
     * Carries the ApiKeyInterceptor provider, whose value is passed fourth.
     */
    private final Provider2<ApiKeyInterceptor> retryInterceptorProvider;
    /**
     * Carries the NetworkConnectivityInterceptor provider, whose value is passed fifth.
     */
    private final Provider2<NetworkConnectivityInterceptor> cacheInterceptorProvider;
    /**
     * Supplies the IncodeWelcome.WelcomeConfig passed sixth, between the connectivity interceptor
     * and the error interceptor.
     */
    private final Provider2<IncodeWelcome.WelcomeConfig> welcomeConfigProvider;
    /**
     * Carries the ErrorInterceptor provider, whose value is passed last.
     */
    private final Provider2<ErrorInterceptor> sessionInterceptorProvider;

    private OkHttpClientProvider(
            ContentCardKeeper networkModule,
            Provider2<RequestIdInterceptor> requestIdInterceptor,
            Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptor,
            Provider2<HttpLoggingInterceptor> httpLoggingInterceptor,
            Provider2<ApiKeyInterceptor> apiKeyInterceptor,
            Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptor,
            Provider2<IncodeWelcome.WelcomeConfig> welcomeConfig, Provider2<ErrorInterceptor> errorInterceptor) {
        this.networkModule = networkModule;
        this.headerInterceptorProvider = requestIdInterceptor;
        this.authInterceptorProvider = e2eEncryptionInterceptor;
        this.loggingInterceptorProvider = httpLoggingInterceptor;
        this.retryInterceptorProvider = apiKeyInterceptor;
        this.cacheInterceptorProvider = networkConnectivityInterceptor;
        this.welcomeConfigProvider = welcomeConfig;
        this.sessionInterceptorProvider = errorInterceptor;
    }

    private OkHttpClient resolveClient() {
        marker = (cursor + 51) % 128;
        // The seven get() calls run left to right before createOkHttpClient, so every provider is
        // queried once per resolveClient, in argument order, before the client is built.
        OkHttpClient buildClient = buildClient(this.networkModule, this.headerInterceptorProvider.get(), this.authInterceptorProvider.get(), this.loggingInterceptorProvider.get(), this.retryInterceptorProvider.get(), this.cacheInterceptorProvider.get(), this.welcomeConfigProvider.get(), this.sessionInterceptorProvider.get());
        int i = cursor + 33;
        marker = i % 128;
        if (i % 2 == 0) {
            return buildClient;
        }
        int i2 = 10 / 0;
        return buildClient;
    }

    private static OkHttpClient buildClient(ContentCardKeeper networkModule, RequestIdInterceptor requestIdInterceptor, E2eEncryptionInterceptor e2eEncryptionInterceptor, HttpLoggingInterceptor httpLoggingInterceptor, ApiKeyInterceptor apiKeyInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.WelcomeConfig welcomeConfig, ErrorInterceptor errorInterceptor) {
        marker = (cursor + 43) % 128;
        OkHttpClient createOkHttpClient = networkModule.createOkHttpClient(requestIdInterceptor, e2eEncryptionInterceptor, httpLoggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, welcomeConfig, errorInterceptor);
        Preconditions2.checkNotNull(createOkHttpClient);
        marker = (cursor + 41) % 128;
        return createOkHttpClient;
    }

    public static OkHttpClientProvider create(
            ContentCardKeeper networkModule,
            Provider2<RequestIdInterceptor> requestIdInterceptor,
            Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptor,
            Provider2<HttpLoggingInterceptor> httpLoggingInterceptor,
            Provider2<ApiKeyInterceptor> apiKeyInterceptor,
            Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptor,
            Provider2<IncodeWelcome.WelcomeConfig> welcomeConfig, Provider2<ErrorInterceptor> errorInterceptor) {
        OkHttpClientProvider okHttpModule = new OkHttpClientProvider(networkModule, requestIdInterceptor, e2eEncryptionInterceptor, httpLoggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, welcomeConfig, errorInterceptor);
        // create only stores the providers; no provider is queried until get().
        cursor = (marker + 75) % 128;
        return okHttpModule;
    }

    @Override
    public final Object get() {
        // After create, marker is 0 and cursor is 75, so i is 93, which is odd, and the else
        // branch calls resolveClient. There marker goes to 16, and buildClient sets it to 8 and
        // then 6. resolveClient's i = 126 is even, so it returns, and i2 = 158 is even, so get
        // returns the client with marker at 30.
        int i = marker + 93;
        cursor = i % 128;
        OkHttpClient resolveClient;
        if (i % 2 == 0) {
            resolveClient = resolveClient();
            int i3 = 79 / 0;
        } else {
            resolveClient = resolveClient();
        }
        int i2 = cursor + 65;
        marker = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return resolveClient;
    }
}
