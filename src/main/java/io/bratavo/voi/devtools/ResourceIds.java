/*
 * Holds no state or behaviour, and its private constructor blocks instantiation.
 */
package io.bratavo.voi.devtools;

public final class ResourceIds {
    private ResourceIds() {
    }
}
