/*
 * Supplies a LocalDocumentStore to the dependency graph, built from the DelayedOnboardingDatabase
 * by DatabaseDaoFactory.createProfileDao. get calls resolveCache, which pulls the database from
 * its provider and passes it, with the module, to the static provideCache. That method makes the
 * factory call and hands the store to Preconditions2.checkNotNull before returning it. The
 * provider is read on every get, and no result is kept in a field, so each call asks the module
 * again.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c.LocalDocumentStore;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingCacheProvider implements Factory {
    /**
     * Static and private, so shared by all instances of this class; the methods overwrite them
     * with sums modulo 128, keeping them in 0 to 127 while the inputs stay non-negative.
     */
    private static int counter;
    private static int flag = 1;
    private final DatabaseDaoFactory databaseModule;
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;

    private OnboardingCacheProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        flag = (counter + 95) % 128;
        LocalDocumentStore resolveCache = resolveCache();
        int i = flag + 33;
        counter = i % 128;
        if (i % 2 != 0) {
            int i2 = 97 / 0;
        }
        return resolveCache;
    }

    private LocalDocumentStore resolveCache() {
        int i = flag + 41;
        counter = i % 128;
        if (i % 2 != 0) {
            provideCache(this.databaseModule, this.databaseProvider.get());
            throw null;
        }
        LocalDocumentStore provideCache = provideCache(this.databaseModule, this.databaseProvider.get());
        flag = (counter + 43) % 128;
        return provideCache;
    }

    private static LocalDocumentStore provideCache(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database) {
        flag = (counter + 79) % 128;
        LocalDocumentStore createProfileDao = databaseModule.createProfileDao(database);
        Preconditions2.checkNotNull(createProfileDao);
        flag = (counter + 61) % 128;
        return createProfileDao;
    }

    /**
     * Only wires the module and the database provider; the database is not requested until get.
     */
    public static OnboardingCacheProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        OnboardingCacheProvider onboardingCacheProvider = new OnboardingCacheProvider(databaseModule, databaseProvider);
        flag = (counter + 85) % 128;
        return onboardingCacheProvider;
    }
}
