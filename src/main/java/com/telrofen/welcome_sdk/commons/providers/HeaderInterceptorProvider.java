/*
 * Turns an ApiCall<ProgressEvent> into a RequestIdInterceptor through
 * ContentCardKeeper.createProgressInterceptor. get() calls resolveInterceptor, which first pulls
 * the ApiCall from the injected provider. createInterceptor then builds the interceptor and runs
 * it through Preconditions2.checkNotNull. Nothing is cached, and the static counters are shared by
 * all instances.
 */
package com.telrofen.welcome_sdk.commons.providers;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import com.telrofen.welcome_sdk.commons.httpinterceptors.RequestIdInterceptor;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;

import calls.ApiCall;

public final class HeaderInterceptorProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;

    /**
     * Supplies the ApiCall handed to createProgressInterceptor; it is queried on every get(),
     * before the module call.
     */
    private final Provider2<ApiCall<ProgressEvent>> apiCallProvider;

    private HeaderInterceptorProvider(ContentCardKeeper contentCardKeeper, Provider2<ApiCall<ProgressEvent>> apiCall) {
        this.networkModule = contentCardKeeper;
        this.apiCallProvider = apiCall;
    }

    private static RequestIdInterceptor createInterceptor(ContentCardKeeper networkModule, ApiCall<ProgressEvent> apiCall) {
        cursor = (marker + 81) % 128;
        RequestIdInterceptor createProgressInterceptor = networkModule.createProgressInterceptor(apiCall);
        Preconditions2.checkNotNull(createProgressInterceptor);
        marker = (cursor + 57) % 128;
        return createProgressInterceptor;
    }

    private RequestIdInterceptor resolveInterceptor() {
        cursor = (marker + 101) % 128;
        RequestIdInterceptor createInterceptor = createInterceptor(networkModule, this.apiCallProvider.get());
        cursor = (marker + 25) % 128;
        return createInterceptor;
    }

    public static HeaderInterceptorProvider create(ContentCardKeeper networkModule, Provider2<ApiCall<ProgressEvent>> apiCall) {
        HeaderInterceptorProvider interceptorModule = new HeaderInterceptorProvider(networkModule, apiCall);
        cursor = (marker + 29) % 128;
        return interceptorModule;
    }

    @Override
    public final Object get() {
        // After create, cursor is 29, so i is 78, which is even, and the lower path runs.
        // resolveInterceptor sets cursor to 51, createInterceptor sets it to 31 and marker to 88,
        // and the final step leaves cursor at 71.
        int i = cursor + 49;
        marker = i % 128;
        if (i % 2 != 0) {
            resolveInterceptor();
            throw null;
        }
        RequestIdInterceptor resolveInterceptor = resolveInterceptor();
        cursor = (marker + 111) % 128;
        return resolveInterceptor;
    }
}
