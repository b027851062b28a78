/*
 * Builds a new SessionConfig on each get call from the FeatureFlagManager the held provider
 * supplies; SessionFactory calls this to get its session config.
 */
package app.camera2;

import app.di2.Factory;
import app.di2.Provider;

import app.featureflags.FeatureFlagManager;

public final class ConfigFactory implements Factory {
    public final Provider<FeatureFlagManager> featureFlagProvider;

    public ConfigFactory(Provider<FeatureFlagManager> provider) {
        this.featureFlagProvider = provider;
    }

    @Override // app.di2.Factory
    public final Object get() {
        FeatureFlagManager featureFlagManager = this.featureFlagProvider.get();
        return new SessionConfig(featureFlagManager);
    }
}
