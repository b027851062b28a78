/*
 * Dependency factory returning a set that holds AddressLookupController.Companion; InstanceHolder
 * keeps a single shared factory.
 */
package inquiry.steps.actions;

import collections.Sets;
import app.di2.Factory;

import java.util.Set;

public final class JsonSetProvider implements Factory {
  @Override public final Object get() {
    return (Set) Sets.setOf(AddressLookupController.Companion);
  }

  public static final class InstanceHolder {
    public static final JsonSetProvider INSTANCE = new JsonSetProvider();
  }
}
