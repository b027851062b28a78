/*
 * Turns a Provider2<RecogManager> into a FeaturesProvider<RecogManager> through
 * RecogManagerProvider2.observeRecogManager. resolveRecogManager wraps the injected provider with
 * ScopedProvider.asScoped to get the LazyValue that provideRecogManager hands to the module. The
 * module's result then goes through Preconditions2.checkNotNull. This class never calls get on the
 * RecogManager provider itself; the module receives only the wrapper.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.commons.RecogManager;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;
import app.di2.ScopedProvider;
import lazy.LazyValue;
import rx.FeaturesProvider;

public final class RecogManagerProvider implements Factory {
    /**
     * Static and private, so every instance shares them; the methods rewrite them modulo 128.
     */
    private static int flag = 1;
    private static int counter;
    private final RecogManagerProvider2 recogModule;
    private final Provider2<RecogManager> recogManagerProvider;

    private RecogManagerProvider(RecogManagerProvider2 recogModule, Provider2<RecogManager> recogManagerProvider) {
        this.recogModule = recogModule;
        this.recogManagerProvider = recogManagerProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 95;
        flag = i % 128;
        if (i % 2 == 0) {
            resolveRecogManager();
            throw null;
        }
        return resolveRecogManager();
    }

    private FeaturesProvider<RecogManager> resolveRecogManager() {
        int i = counter + 115;
        flag = i % 128;
        if (i % 2 == 0) {
            provideRecogManager(this.recogModule, ScopedProvider.asScoped(this.recogManagerProvider));
            throw null;
        }
        return provideRecogManager(this.recogModule, ScopedProvider.asScoped(this.recogManagerProvider));
    }

    private static FeaturesProvider<RecogManager> provideRecogManager(RecogManagerProvider2 recogModule, LazyValue<RecogManager> lazyRecogManager) {
        int i = counter + 123;
        flag = i % 128;
        int i2 = i % 2;
        FeaturesProvider<RecogManager> observeRecogManager = recogModule.observeRecogManager(lazyRecogManager);
        Preconditions2.checkNotNull(observeRecogManager);
        if (i2 == 0) {
            int i3 = 54 / 0;
        }
        int i4 = flag + 65;
        counter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 9 / 0;
        }
        return observeRecogManager;
    }

    /**
     * Stores the module and the RecogManager provider; asScoped is applied later, in
     * resolveRecogManager, on each get.
     */
    public static RecogManagerProvider create(RecogManagerProvider2 recogModule, Provider2<RecogManager> recogManagerProvider) {
        RecogManagerProvider recogManagerProvider2 = new RecogManagerProvider(recogModule, recogManagerProvider);
        int i = flag + 87;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return recogManagerProvider2;
    }
}
