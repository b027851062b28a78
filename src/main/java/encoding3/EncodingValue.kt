/*
 * Wraps a bindgen Value in a type whose equality, hash and text all come from that value, and
 * keeps a few shared instances in the companion.
 */
package encoding3

import com.mapbox.bindgen.Value

/**
 * Wraps a [com.mapbox.bindgen.Value].
 */
public class EncodingValue public constructor(
        public val value: Value
) {
    public final override fun toString(): String = buildString {
        append("EncodingValue")
        append("(value=")
        append(value)
        append(')')
    }

    /**
     * Hash and equals both defer to the wrapped value, so two wrappers holding equal values match
     * and hash alike.
     */
    public final override fun hashCode(): Int = value.hashCode()

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodingValue) return false

        if (value != other.value) return false
        return true
    }

    public companion object {
        public val INITIAL: EncodingValue = EncodingValue(Value("Encoding.INITIAL"))

        private val NULL: EncodingValue = EncodingValue(Value.nullValue())

        private val TERRARIUM: EncodingValue = EncodingValue(Value("terrarium"))

        private val MAPBOX: EncodingValue = EncodingValue(Value("mapbox"))
    }
}
