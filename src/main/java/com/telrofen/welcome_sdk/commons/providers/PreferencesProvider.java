package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;
import android.content.SharedPreferences;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;

/**
 * Factory that yields the SharedPreferences the ProfileViewModel builds from the Application in
 * applicationProvider. Nothing is cached in this class, so each get() asks the view model again.
 */
public final class PreferencesProvider implements Factory {
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;
    private final ProfileViewModel storageModule;

    private final Provider2<Application> applicationProvider;

    private PreferencesProvider(ProfileViewModel profileViewModel, Provider2<Application> application) {
        this.storageModule = profileViewModel;
        this.applicationProvider = application;
    }

    public static PreferencesProvider create(ProfileViewModel profileViewModel, Provider2<Application> application) {
        PreferencesProvider idToken = new PreferencesProvider(profileViewModel, application);
        int i = cursor + 65;
        marker = i % 128;
        if (i % 2 != 0) {
            int i2 = 69 / 0;
        }
        return idToken;
    }

    /**
     * The Application is taken from its provider on every call, so a provider that yields a
     * different value is seen each time.
     */
    private SharedPreferences obtainPreferences() {
        int i = marker + 65;
        cursor = i % 128;
        if (i % 2 == 0) {
            loadPreferences(this.storageModule, this.applicationProvider.get());
            throw null;
        }
        SharedPreferences preferences = loadPreferences(this.storageModule, this.applicationProvider.get());
        int i2 = marker + 43;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            return preferences;
        }
        int i3 = 6 / 0;
        return preferences;
    }

    /**
     * The result goes through Preconditions2.checkNotNull before it is handed to callers.
     */
    private static SharedPreferences loadPreferences(ProfileViewModel profileViewModel, Application application) {
        marker = (cursor + 21) % 128;
        SharedPreferences preferences = profileViewModel.createPreferences(application);
        Preconditions2.checkNotNull(preferences);
        int i = marker + 71;
        cursor = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return preferences;
    }

    /**
     * Returns Object to fit Factory; the value returned is always the SharedPreferences from
     * obtainPreferences.
     */
    @Override
    public final Object get() {
        marker = (cursor + 85) % 128;
        SharedPreferences obtainPreferences = obtainPreferences();
        cursor = (marker + 81) % 128;
        return obtainPreferences;
    }
}
