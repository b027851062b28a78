/*
 * Hands out the IncodeWelcome.WelcomeConfig that ContentCardKeeper.getConfig returns, going from
 * get() through resolveConfig to buildConfig. Unlike the other Factory classes here, it passes the
 * value back without a Preconditions2 call, and nothing is cached. The static counters are shared
 * by all instances.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.IncodeWelcome;

import app.di2.Factory;

public final class WelcomeConfigProvider implements Factory {
    // Call counters; their parity picks the branches below.
    private static int marker = 1;
    private static int cursor;
    private final ContentCardKeeper networkModule;

    private WelcomeConfigProvider(ContentCardKeeper networkModule2) {
        this.networkModule = networkModule2;
    }

    private IncodeWelcome.WelcomeConfig resolveConfig() {
        int i = cursor + 39;
        marker = i % 128;
        if (i % 2 == 0) {
            IncodeWelcome.WelcomeConfig buildConfig = buildConfig(this.networkModule);
            int i2 = 70 / 0;
            return buildConfig;
        }
        return buildConfig(this.networkModule);
    }

    public static WelcomeConfigProvider create(ContentCardKeeper networkModule2) {
        WelcomeConfigProvider welcomeConfigProvider = new WelcomeConfigProvider(networkModule2);
        marker = (cursor + 5) % 128;
        return welcomeConfigProvider;
    }

    private static IncodeWelcome.WelcomeConfig buildConfig(ContentCardKeeper networkModule) {
        int i = cursor + 53;
        marker = i % 128;
        if (i % 2 == 0) {
            networkModule.getConfig();
            throw null;
        }
        IncodeWelcome.WelcomeConfig config = networkModule.getConfig();
        return config;
    }

    @Override
    public final Object get() {
        // After create, marker is 5 and cursor is 0, so cursor becomes 108. resolveConfig sees 147
        // and buildConfig sees 161, both odd, and get's 229 is odd, so the config is returned with
        // marker at 101.
        cursor = (marker + 103) % 128;
        IncodeWelcome.WelcomeConfig resolveConfig = resolveConfig();
        int i = cursor + 121;
        marker = i % 128;
        if (i % 2 != 0) {
            return resolveConfig;
        }
        int i2 = 70 / 0;
        return resolveConfig;
    }
}
