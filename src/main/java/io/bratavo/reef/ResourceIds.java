/*
 * An empty holder; the private constructor blocks creating instances.
 */
package io.bratavo.reef;

@SuppressWarnings("all")
public final class ResourceIds {

    private ResourceIds() {
        // intentionally
    }
}
