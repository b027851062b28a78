/*
 * Dependency factory that hands out the GaugeCollector singleton, passing it through
 * Preconditions2.checkNotNull with a provider-contract message before returning it.
 */
package perf.providers;

import util.check.Preconditions2;

import app.di2.Factory;

import gauges.GaugeCollector;

public final class GaugeManagerProvider implements Factory {
  @Override public final Object get() {
    GaugeCollector instance = GaugeCollector.getInstance();
    Preconditions2.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
