/*
 * Supplies a DocumentDao built by DatabaseDaoFactory.createDocumentDao from the
 * DelayedOnboardingDatabase. The chain runs get, then resolveSync, which reads the database
 * provider. Next comes the static provideSync, which calls the module and passes the DAO to
 * Preconditions2.checkNotNull. Instances come only from create, and every get reads the provider
 * again and asks the module again.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.delayed.dao.document.DocumentDao;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingSyncProvider implements Factory {
    /**
     * Shared static values, rewritten modulo 128 by the methods of this class and private to it.
     */
    private static int counter;
    private static int flag = 1;
    private final DatabaseDaoFactory databaseModule;
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;

    private OnboardingSyncProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 41;
        flag = i % 128;
        if (i % 2 == 0) {
            resolveSync();
            throw null;
        }
        return resolveSync();
    }

    private DocumentDao resolveSync() {
        flag = (counter + 17) % 128;
        // provideSync is static, so the module and database go in as arguments and it reads no
        // instance state.
        DocumentDao provideSync = provideSync(this.databaseModule, this.databaseProvider.get());
        int i = counter + 55;
        flag = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return provideSync;
    }

    private static DocumentDao provideSync(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database) {
        counter = (flag + 5) % 128;
        DocumentDao createDocumentDao = databaseModule.createDocumentDao(database);
        Preconditions2.checkNotNull(createDocumentDao);
        flag = (counter + 87) % 128;
        return createDocumentDao;
    }

    public static OnboardingSyncProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider) {
        OnboardingSyncProvider onboardingSyncProvider = new OnboardingSyncProvider(databaseModule, databaseProvider);
        int i = counter + 85;
        flag = i % 128;
        if (i % 2 == 0) {
            int i2 = 59 / 0;
        }
        return onboardingSyncProvider;
    }
}
