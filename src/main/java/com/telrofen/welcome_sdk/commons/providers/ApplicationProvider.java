/*
 * Exposes the Application held by an ApplicationHolder as a Factory for the dependency graph. get
 * goes through resolveApplication to the static provideApplication, which reads getApplication
 * from the holder and runs the value through Preconditions2.checkNotNull. No provider is involved,
 * so every call reads the holder again.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;
import util.check.Preconditions2;
import app.di2.Factory;

public final class ApplicationProvider implements Factory {
    private static int flag = 1;
    private static int counter;
    /**
     * The only instance state; create sets it once and every get reads it.
     */
    private final ApplicationHolder applicationModule;

    private ApplicationProvider(ApplicationHolder applicationModule) {
        this.applicationModule = applicationModule;
    }

    @Override
    public final Object get() {
        int i = flag + 57;
        counter = i % 128;
        if (i % 2 != 0) {
            resolveApplication();
            throw null;
        }
        return resolveApplication();
    }

    private Application resolveApplication() {
        int i = counter + 83;
        flag = i % 128;
        if (i % 2 == 0) {
            provideApplication(this.applicationModule);
            throw null;
        }
        Application provideApplication = provideApplication(this.applicationModule);
        flag = (counter + 25) % 128;
        return provideApplication;
    }

    private static Application provideApplication(ApplicationHolder applicationModule) {
        int i = flag + 83;
        counter = i % 128;
        int i2 = i % 2;
        Application application = applicationModule.getApplication();
        Preconditions2.checkNotNull(application);
        if (i2 != 0) {
            int i3 = 13 / 0;
        }
        return application;
    }

    /**
     * Construction does not touch the holder; getApplication runs only when get is called.
     */
    public static ApplicationProvider create(ApplicationHolder applicationModule) {
        ApplicationProvider applicationProvider = new ApplicationProvider(applicationModule);
        counter = (flag + 39) % 128;
        return applicationProvider;
    }
}
