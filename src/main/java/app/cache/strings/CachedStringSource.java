/*
 * Configuration source that also exposes a primary and a secondary string value.
 */
package app.cache.strings;

import sdk.config.ConfigSource;

public interface CachedStringSource extends ConfigSource {
    String getSecondaryValue();

    String getPrimaryValue();
}
