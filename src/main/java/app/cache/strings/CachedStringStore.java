/*
 * Implements CachedStringSource on a ConfigurationFilter by owning one primary and one secondary
 * cache, both built from the same StoreContext, and returning each cache's current entry as a
 * string.
 */
package app.cache.strings;

import app.asset.AssetData;
import primary.PrimaryCache;
import sdk.config.ConfigurationFilter;
import secondary.SecondaryCache;
import stores.StoreContext;

public class CachedStringStore extends ConfigurationFilter implements CachedStringSource {
    public final PrimaryCache primaryCache;
    public final SecondaryCache secondaryCache;

    public CachedStringStore(StoreContext factory) {
        super(factory);
        PrimaryCache primary;
        // The companion lock makes the null check and set of the shared static instance atomic, so
        // only the first store built fills PrimaryCache.instance; every store still keeps its own
        // new cache in the field, and the secondary cache below follows the same pattern.
        synchronized (PrimaryCache.Companion) {
            primary = new PrimaryCache(factory);
            if (PrimaryCache.instance == null) {
                PrimaryCache.instance = primary;
            }
        }
        this.primaryCache = primary;
        SecondaryCache secondary;
        synchronized (SecondaryCache.Companion) {
            secondary = new SecondaryCache(factory);
            if (SecondaryCache.instance == null) {
                SecondaryCache.instance = secondary;
            }
        }
        this.secondaryCache = secondary;
    }

    @Override // app.cache.strings.CachedStringSource
    public final String getSecondaryValue() {
        SecondaryCache secondaryCache = this.secondaryCache;
        AssetData read = secondaryCache.read(false);
        // Returns null when read gives no entry; a data value that is not a String throws
        // ClassCastException.
        return (String) (read != null ? read.data : null);
    }

    @Override // app.cache.strings.CachedStringSource
    public final String getPrimaryValue() {
        PrimaryCache primaryCache = this.primaryCache;
        AssetData read = primaryCache.read(false);
        return (String) (read != null ? read.data : null);
    }
}
