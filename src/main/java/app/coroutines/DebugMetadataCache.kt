/*
 * Holds reflection Method handles in one shared mutable slot, plus an EMPTY entry whose three
 * methods are all null.
 */
package app.coroutines

import java.lang.reflect.Method

internal object DebugMetadataCache  {
    /**
     * This slot stays null until some caller stores an Entry in it.
     */
    @JvmField
    var cache: Entry? = null

    @JvmField
    val EMPTY: Entry = Entry(null, null, null)

    internal class Entry(
        @JvmField
        public val moduleMethod: Method?,
        @JvmField
        public val descriptorMethod: Method?,
        @JvmField
        public val labelMethod: Method?
    )
}
