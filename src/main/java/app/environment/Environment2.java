/*
 * Interface that joins Re.ProviderRegistry and Se.Listener. Its Companion refers to the shared
 * Defaults instance, which has no members.
 */
package app.environment;

public interface Environment2 extends Re.ProviderRegistry, Se.Listener {
  public static final Defaults Companion = Defaults.$$INSTANCE;

  public static final class Defaults {
    public static final Defaults $$INSTANCE = new Defaults();
  }
}
