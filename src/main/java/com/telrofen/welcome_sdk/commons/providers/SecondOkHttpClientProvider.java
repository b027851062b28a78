/*
 * Assembles a second OkHttpClient through ContentCardKeeper.createSecondOkHttpClient, from the
 * same seven inputs that OkHttpClientProvider gives to createOkHttpClient. get() calls
 * resolveClient, which pulls one value from each provider field in declaration order and passes
 * them to buildClient, where Preconditions2.checkNotNull sees the result. Nothing is cached, so
 * each get() queries all seven providers and calls the module again. The static counters are
 * shared by every instance, and neither get nor resolveClient has a parity branch of its own.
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

public final class SecondOkHttpClientProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor;
    private static int marker = 1;

    private final Provider2<RequestIdInterceptor> requestIdInterceptorProvider;
    private final Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptorProvider;
    private final Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider2<ApiKeyInterceptor> apiKeyInterceptorProvider;
    private final Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptorProvider;
    private final Provider2<IncodeWelcome.WelcomeConfig> welcomeConfigProvider;
    private final Provider2<ErrorInterceptor> errorInterceptorProvider;

    /**
     * Stores the eight arguments as given; unlike in OkHttpClientProvider, each field name here
     * matches the type it carries.
     */
    private SecondOkHttpClientProvider(
            ContentCardKeeper networkModule,
            Provider2<RequestIdInterceptor> requestIdInterceptor,
            Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptor,
            Provider2<HttpLoggingInterceptor> httpLoggingInterceptor,
            Provider2<ApiKeyInterceptor> apiKeyInterceptor,
            Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptor,
            Provider2<IncodeWelcome.WelcomeConfig> welcomeConfig, Provider2<ErrorInterceptor> errorInterceptor) {
        this.networkModule = networkModule;
        this.requestIdInterceptorProvider = requestIdInterceptor;
        this.e2eEncryptionInterceptorProvider = e2eEncryptionInterceptor;
        this.loggingInterceptorProvider = httpLoggingInterceptor;
        this.apiKeyInterceptorProvider = apiKeyInterceptor;
        this.networkConnectivityInterceptorProvider = networkConnectivityInterceptor;
        this.welcomeConfigProvider = welcomeConfig;
        this.errorInterceptorProvider = errorInterceptor;
    }

    private OkHttpClient resolveClient() {
        cursor = (marker + 115) % 128;
        // Arguments are evaluated left to right, so the seven providers are queried in this order
        // before createSecondOkHttpClient runs, and the module receives their values by position.
        OkHttpClient buildClient = buildClient(this.networkModule, this.requestIdInterceptorProvider.get(), this.e2eEncryptionInterceptorProvider.get(), this.loggingInterceptorProvider.get(), this.apiKeyInterceptorProvider.get(), this.networkConnectivityInterceptorProvider.get(), this.welcomeConfigProvider.get(), this.errorInterceptorProvider.get());
        marker = (cursor + 121) % 128;
        return buildClient;
    }

    @Override
    public final Object get() {
        // After create, marker is 57 and cursor is 0, so get sets marker to 111 and resolveClient
        // sets cursor to 98. buildClient's i = 215 is odd, so it returns with marker at 87.
        // resolveClient then moves marker to 91, and get leaves it at 37.
        marker = (cursor + 111) % 128;
        OkHttpClient resolveClient = resolveClient();
        marker = (cursor + 67) % 128;
        return resolveClient;
    }

    public static SecondOkHttpClientProvider create(
            ContentCardKeeper networkModule,
            Provider2<RequestIdInterceptor> requestIdInterceptor,
            Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptor,
            Provider2<HttpLoggingInterceptor> httpLoggingInterceptor,
            Provider2<ApiKeyInterceptor> apiKeyInterceptor,
            Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptor,
            Provider2<IncodeWelcome.WelcomeConfig> welcomeConfig, Provider2<ErrorInterceptor> errorInterceptor) {
        SecondOkHttpClientProvider okHttpModule_ProvideOkHttpClientFactory = new SecondOkHttpClientProvider(networkModule, requestIdInterceptor, e2eEncryptionInterceptor, httpLoggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, welcomeConfig, errorInterceptor);
        // create only stores the providers and moves marker; no provider is queried until get().
        marker = (cursor + 57) % 128;
        return okHttpModule_ProvideOkHttpClientFactory;
    }

    private static OkHttpClient buildClient(ContentCardKeeper networkModule, RequestIdInterceptor requestIdInterceptor, E2eEncryptionInterceptor e2eEncryptionInterceptor, HttpLoggingInterceptor httpLoggingInterceptor, ApiKeyInterceptor apiKeyInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.WelcomeConfig welcomeConfig, ErrorInterceptor errorInterceptor) {
        // The parity test comes after the module call and the null check, so
        // createSecondOkHttpClient has already run whichever way the test goes.
        int i = cursor + 117;
        marker = i % 128;
        OkHttpClient createOkHttpClient = networkModule.createSecondOkHttpClient(requestIdInterceptor, e2eEncryptionInterceptor, httpLoggingInterceptor, apiKeyInterceptor, networkConnectivityInterceptor, welcomeConfig, errorInterceptor);
        Preconditions2.checkNotNull(createOkHttpClient);
        if (i % 2 == 0) {
            int i2 = 79 / 0;
        }
        return createOkHttpClient;
    }
}
