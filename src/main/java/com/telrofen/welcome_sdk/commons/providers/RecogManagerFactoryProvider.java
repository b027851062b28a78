/*
 * Builds a RecogManager from the Application and SharedPreferences by calling
 * RecogManagerProvider2.createRecogManager. get calls resolveRecogManager, which reads both
 * providers and passes their values, with the module, to the static provideRecogManager. That
 * method makes the module call and puts the manager through Preconditions2.checkNotNull. This
 * factory holds no result, so each get returns whatever createRecogManager produces for that call.
 * The value it yields has the type that a Provider2<RecogManager> such as the one
 * RecogManagerProvider takes would supply.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;
import android.content.SharedPreferences;
import com.telrofen.welcome_sdk.commons.RecogManager;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class RecogManagerFactoryProvider implements Factory {
    /**
     * Static and private, shared by every instance; each method overwrites them with a sum modulo
     * 128, keeping them in 0 to 127 while the inputs are non-negative.
     */
    private static int counter;
    private static int flag = 1;
    /**
     * Three dependencies are held. resolveRecogManager reads the two providers in argument order,
     * Application first and then SharedPreferences, since Java evaluates arguments left to right.
     */
    private final RecogManagerProvider2 recogModule;
    private final Provider2<Application> applicationProvider;
    private final Provider2<SharedPreferences> sharedPreferencesProvider;

    private RecogManagerFactoryProvider(RecogManagerProvider2 recogModule, Provider2<Application> applicationProvider, Provider2<SharedPreferences> sharedPreferencesProvider) {
        this.recogModule = recogModule;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public final Object get() {
        int i = flag + 53;
        counter = i % 128;
        RecogManager resolveRecogManager;
        if (i % 2 != 0) {
            resolveRecogManager = resolveRecogManager();
            int i2 = 55 / 0;
        } else {
            resolveRecogManager = resolveRecogManager();
        }
        counter = (flag + 47) % 128;
        return resolveRecogManager;
    }

    private RecogManager resolveRecogManager() {
        int i = counter + 61;
        flag = i % 128;
        if (i % 2 == 0) {
            RecogManager provideRecogManager = provideRecogManager(this.recogModule, this.applicationProvider.get(), this.sharedPreferencesProvider.get());
            int i2 = 69 / 0;
            return provideRecogManager;
        }
        return provideRecogManager(this.recogModule, this.applicationProvider.get(), this.sharedPreferencesProvider.get());
    }

    /**
     * Construction reads neither provider and does not call the module.
     */
    public static RecogManagerFactoryProvider create(RecogManagerProvider2 recogModule, Provider2<Application> applicationProvider, Provider2<SharedPreferences> sharedPreferencesProvider) {
        RecogManagerFactoryProvider recogManagerFactoryProvider = new RecogManagerFactoryProvider(recogModule, applicationProvider, sharedPreferencesProvider);
        counter = (flag + 83) % 128;
        return recogManagerFactoryProvider;
    }

    private static RecogManager provideRecogManager(RecogManagerProvider2 recogModule, Application application, SharedPreferences sharedPreferences) {
        flag = (counter + 99) % 128;
        RecogManager createRecogManager = recogModule.createRecogManager(application, sharedPreferences);
        Preconditions2.checkNotNull(createRecogManager);
        int i = counter + 99;
        flag = i % 128;
        if (i % 2 == 0) {
            int i2 = 35 / 0;
        }
        return createRecogManager;
    }
}
