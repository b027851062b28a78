/*
 * Dependency factory that returns RemoteConfigManager.getInstance(), first passing the instance to
 * Preconditions2.checkNotNull with a message about non-nullable provides methods.
 */
package perf.providers;

import util.check.Preconditions2;

import app.di2.Factory;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerProvider implements Factory {
  @Override public final Object get() {
    RemoteConfigManager instance = RemoteConfigManager.getInstance();
    Preconditions2.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
