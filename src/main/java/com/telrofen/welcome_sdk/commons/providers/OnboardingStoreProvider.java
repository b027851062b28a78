/*
 * Supplies a StepDao to the dependency graph from DatabaseDaoFactory.createStepDao and the
 * DelayedOnboardingDatabase. get calls resolveStore, which fetches the database from its provider
 * and hands both to the static provideStore. There the module builds the DAO, which goes through
 * Preconditions2.checkNotNull before it is returned. Each get repeats the whole chain, so nothing
 * is held between calls.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.delayed.dao.step.StepDao;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingStoreProvider implements Factory {
    /**
     * Static and private, shared by every instance; the methods here rewrite them with sums taken
     * modulo 128.
     */
    private static int flag = 1;
    private static int counter;
    private final DatabaseDaoFactory databaseModule;
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;

    private OnboardingStoreProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        counter = (flag + 119) % 128;
        StepDao resolveStore = resolveStore();
        counter = (flag + 45) % 128;
        return resolveStore;
    }

    private StepDao resolveStore() {
        flag = (counter + 123) % 128;
        StepDao provideStore = provideStore(this.databaseModule, this.databaseProvider.get());
        int i = flag + 111;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return provideStore;
    }

    private static StepDao provideStore(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database) {
        flag = (counter + 99) % 128;
        StepDao createStepDao = databaseModule.createStepDao(database);
        Preconditions2.checkNotNull(createStepDao);
        int i = flag + 83;
        counter = i % 128;
        if (i % 2 != 0) {
            int i2 = 85 / 0;
        }
        return createStepDao;
    }

    /**
     * Only stores the two dependencies; createStepDao is not called until get.
     */
    public static OnboardingStoreProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        OnboardingStoreProvider onboardingStoreProvider = new OnboardingStoreProvider(databaseModule, databaseProvider);
        counter = (flag + 41) % 128;
        return onboardingStoreProvider;
    }
}
