/*
 * Dependency factory that builds a new Step on each get call. The Context, the flags config and
 * the tracking logger are fetched from their providers at that moment. The BaseFeature factory is
 * the instance held by the config factory, cast to BaseFeature.Factory, so that instance must
 * implement it.
 */
package app.wiring;

import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import android.content.Context;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.FlagsConfig;

public final class PresenterProvider implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final Provider2<FlagsConfig> sessionProvider;
    public final InstanceFactory config;
    public final Provider2<TrackingEventsLogger> logger;
    public PresenterProvider(AndroidDependencyProvider contextProvider, Provider2 sessionProvider, InstanceFactory config, Provider2 logger) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.config = config;
        this.logger = logger;
    }
    @Override
    public final Object get() {
        return new Step((Context) this.contextProvider.get(), this.sessionProvider.get(), (BaseFeature.Factory) this.config.instance, this.logger.get());
    }
}
