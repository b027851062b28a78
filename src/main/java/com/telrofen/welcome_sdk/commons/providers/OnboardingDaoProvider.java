/*
 * Supplies the ConsentDao for the onboarding database as a Factory. get runs resolveOnboardingDao,
 * which obtains a DelayedOnboardingDatabase from the injected provider. It passes that database,
 * with the DatabaseDaoFactory, to the static provideOnboardingDao. There createConsentDao builds
 * the DAO, which then goes to Preconditions2.checkNotNull. Nothing is cached here, so each get
 * asks the module for a DAO again.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.delayed.dao.consent.ConsentDao;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingDaoProvider implements Factory {
    /**
     * Shared static values that the methods of this class rewrite modulo 128; no other class can
     * read them.
     */
    private static int counter;
    private static int flag = 1;
    private final DatabaseDaoFactory databaseModule;
    /**
     * The database comes through a provider rather than directly, so it is fetched only when a DAO
     * is requested, not when this factory is created.
     */
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;

    private OnboardingDaoProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        counter = (flag + 69) % 128;
        ConsentDao resolveOnboardingDao = resolveOnboardingDao();
        int i = flag + 31;
        counter = i % 128;
        if (i % 2 != 0) {
            int i2 = 55 / 0;
        }
        return resolveOnboardingDao;
    }

    private ConsentDao resolveOnboardingDao() {
        int i = flag + 3;
        counter = i % 128;
        if (i % 2 != 0) {
            provideOnboardingDao(this.databaseModule, this.databaseProvider.get());
            throw null;
        }
        ConsentDao provideOnboardingDao = provideOnboardingDao(this.databaseModule, this.databaseProvider.get());
        counter = (flag + 51) % 128;
        return provideOnboardingDao;
    }

    private static ConsentDao provideOnboardingDao(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database) {
        counter = (flag + 21) % 128;
        // The module decides how the DAO relates to the database; this class only forwards the
        // database fetched on this same call.
        ConsentDao createConsentDao = databaseModule.createConsentDao(database);
        Preconditions2.checkNotNull(createConsentDao);
        counter = (flag + 81) % 128;
        return createConsentDao;
    }

    public static OnboardingDaoProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        OnboardingDaoProvider onboardingDaoProvider = new OnboardingDaoProvider(databaseModule, databaseProvider);
        int i = flag + 121;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return onboardingDaoProvider;
    }
}
