/*
 * Produces a WelcomeDatabase from ProfileViewModel.createDatabase, fed with the Application from
 * the injected provider. get() calls resolveDatabase, which fetches the Application and passes
 * both to provideDatabase, where the database goes through Preconditions2.checkNotNull. No
 * instance is kept here, so each get() asks the module again. The static counters are shared
 * across instances, and every method rewrites them.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

public final class DatabaseProvider implements Factory {
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;
    private final ProfileViewModel storageModule;

    private final Provider2<Application> applicationProvider;

    private DatabaseProvider(ProfileViewModel profileViewModel, Provider2<Application> application) {
        this.storageModule = profileViewModel;
        this.applicationProvider = application;
    }

    private static WelcomeDatabase provideDatabase(ProfileViewModel profileViewModel, Application application) {
        cursor = (marker + 115) % 128;
        WelcomeDatabase database = profileViewModel.createDatabase(application);
        Preconditions2.checkNotNull(database);
        cursor = (marker + 47) % 128;
        return database;
    }

    public static DatabaseProvider create(ProfileViewModel profileViewModel, Provider2<Application> application) {
        DatabaseProvider storageModule_ProvideSharedPrefsFactory = new DatabaseProvider(profileViewModel, application);
        // Fresh counters give i = 1 + 123 = 124, so marker is 124 and the even sum skips the
        // division.
        int i = cursor + 123;
        marker = i % 128;
        if (i % 2 != 0) {
            int i2 = 48 / 0;
        }
        return storageModule_ProvideSharedPrefsFactory;
    }

    private WelcomeDatabase resolveDatabase() {
        cursor = (marker + 21) % 128;
        WelcomeDatabase provideDatabase = provideDatabase(this.storageModule, this.applicationProvider.get());
        int i = marker + 11;
        cursor = i % 128;
        if (i % 2 != 0) {
            return provideDatabase;
        }

        throw null;

    }

    @Override
    public final Object get() {
        // After create, i is 116 and even, so the lower path runs. resolveDatabase sets cursor to
        // 9, and provideDatabase sets it to 103 and then 35. resolveDatabase's check sees 127,
        // which is odd, so it returns, and i2 = 151 is odd, so the database is returned.
        int i = cursor + 115;
        marker = i % 128;
        if (i % 2 != 0) {
            resolveDatabase();
            throw null;
        }
        WelcomeDatabase resolveDatabase = resolveDatabase();
        int i2 = marker + 35;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return resolveDatabase;
    }
}
