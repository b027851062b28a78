/*
 * Supplies the HttpLoggingInterceptor made by ContentCardKeeper.createLoggingInterceptor, which
 * takes no other inputs. get() calls resolveLoggingInterceptor, which calls
 * buildLoggingInterceptor, where the module result passes through Preconditions2.checkNotNull.
 * Each get() asks the module again, and the static counters are shared by all instances.
 */
package com.telrofen.welcome_sdk.commons.providers;

import app.di2.Factory;
import util.check.Preconditions2;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Factory {
    private final ContentCardKeeper networkModule;
    // Call counters; their parity picks the branches below.
    private static int cursor;
    private static int marker = 1;

    private LoggingInterceptorProvider(ContentCardKeeper contentCardKeeper) {
        this.networkModule = contentCardKeeper;
    }

    public static LoggingInterceptorProvider create(ContentCardKeeper contentCardKeeper) {
        LoggingInterceptorProvider loggingInterceptorModule = new LoggingInterceptorProvider(contentCardKeeper);
        // Fresh counters give i = 29, so marker is 29 and the odd sum returns the instance without
        // the division.
        int i = cursor + 29;
        marker = i % 128;
        if (i % 2 == 0) {
            int i2 = 27 / 0;
        }
        return loggingInterceptorModule;
    }

    private static HttpLoggingInterceptor buildLoggingInterceptor(ContentCardKeeper networkModule) {
        cursor = (marker + 111) % 128;
        HttpLoggingInterceptor createLoggingInterceptor = networkModule.createLoggingInterceptor();
        Preconditions2.checkNotNull(createLoggingInterceptor);
        cursor = (marker + 13) % 128;
        return createLoggingInterceptor;
    }

    private HttpLoggingInterceptor resolveLoggingInterceptor() {
        marker = (cursor + 5) % 128;
        HttpLoggingInterceptor buildLoggingInterceptor = buildLoggingInterceptor(this.networkModule);
        int i = marker + 107;
        cursor = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return buildLoggingInterceptor;
    }

    @Override
    public final Object get() {
        // From cursor 0, get sets marker to 33, and resolveLoggingInterceptor resets it to 5. The
        // builder leaves cursor at 18, then i = 112 and i = 54 are both even, so the interceptor
        // is returned.
        marker = (cursor + 33) % 128;
        HttpLoggingInterceptor resolveLoggingInterceptor = resolveLoggingInterceptor();
        int i = marker + 49;
        cursor = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return resolveLoggingInterceptor;
    }
}
