/*
 * Supplies a LocalMapper for the onboarding data layer, obtained from
 * DatabaseDaoFactory.createUploadDao with the DelayedOnboardingDatabase. The call path is get,
 * then resolveLocalSource, which reads the database provider. That leads to the static
 * provideLocalSource, which calls the module and passes the mapper to Preconditions2.checkNotNull.
 * The mapper is returned as Object through the Factory interface, and no instance is stored
 * between calls.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingLocalSourceProvider implements Factory {
    /**
     * Static and private: every instance of this class shares them, and each method overwrites
     * them with a sum modulo 128.
     */
    private static int flag = 1;
    private static int counter;
    private final DatabaseDaoFactory databaseModule;
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;

    private OnboardingLocalSourceProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 31;
        flag = i % 128;
        if (i % 2 == 0) {
            resolveLocalSource();
            throw null;
        }
        LocalMapper resolveLocalSource = resolveLocalSource();
        int i2 = counter + 107;
        flag = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return resolveLocalSource;
    }

    private LocalMapper resolveLocalSource() {
        int i = counter + 63;
        flag = i % 128;
        if (i % 2 == 0) {
            LocalMapper provideLocalSource = provideLocalSource(this.databaseModule, this.databaseProvider.get());
            int i2 = 24 / 0;
            return provideLocalSource;
        }
        return provideLocalSource(this.databaseModule, this.databaseProvider.get());
    }

    private static LocalMapper provideLocalSource(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database) {
        int i = counter + 13;
        flag = i % 128;
        int i2 = i % 2;
        // The database argument is the one fetched in resolveLocalSource on this same call, so
        // each mapper request uses the database the provider returned at that moment.
        LocalMapper createUploadDao = databaseModule.createUploadDao(database);
        Preconditions2.checkNotNull(createUploadDao);
        if (i2 == 0) {
            throw null;
        }
        return createUploadDao;
    }

    /**
     * Wiring only; neither dependency is touched here.
     */
    public static OnboardingLocalSourceProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        OnboardingLocalSourceProvider onboardingLocalSourceProvider = new OnboardingLocalSourceProvider(databaseModule, databaseProvider);
        flag = (counter + 13) % 128;
        return onboardingLocalSourceProvider;
    }
}
