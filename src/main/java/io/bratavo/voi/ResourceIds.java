/*
 * Non-instantiable holder whose nested AttrIds keeps a single attribute resource id in an array.
 */
package io.bratavo.voi;

@SuppressWarnings("all")
public final class ResourceIds {

    private ResourceIds() {
        // intentionally
    }

    public static final class AttrIds {
        // Attribute resource ids
        public static final int[] attrIds = {
                2130969310,
        };
    }
}
