/*
 * Holds one ProviderFactory so callers such as ModelFactory can reach it.
 */
package app.provider3;

public final class ProviderHolder {
    public final ProviderFactory factory;

    public ProviderHolder(ProviderFactory factory) {
        this.factory = factory;
    }
}
