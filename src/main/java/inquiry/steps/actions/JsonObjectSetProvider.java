/*
 * Dependency factory whose get() returns a set built by Sets.setOf containing JsonObjectAdapter.a;
 * InstanceHolder keeps one shared instance of the factory.
 */
package inquiry.steps.actions;

import com.jalrador.sdk2.inquiry.ui.network.JsonObjectAdapter;

import collections.Sets;
import app.di2.Factory;

import java.util.Set;

public final class JsonObjectSetProvider implements Factory {
  @Override public final Object get() {
    return (Set) Sets.setOf(JsonObjectAdapter.a);
  }

  public static final class InstanceHolder {
    public static final JsonObjectSetProvider INSTANCE = new JsonObjectSetProvider();
  }
}
