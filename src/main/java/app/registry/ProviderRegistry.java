/*
 * Declares registering a bridge with a message, and reading back the ApiFeature providers as a
 * collection.
 */
package app.registry;

import app.klarna.bridge.KlarnaNativeBridge;
import de.NativeMessage;

import java.util.Collection;

public interface ProviderRegistry {
    void register(KlarnaNativeBridge bridge, NativeMessage message);
    Collection<ApiFeature> getProviders();
}
