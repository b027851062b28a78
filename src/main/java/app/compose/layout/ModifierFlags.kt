package app.compose.layout

import app.annotation.InlineValue

/**
 * Bit flag constants. [FLAG_1], [FLAG_2], [FLAG_4], [FLAG_8], [FLAG_16] and [FLAG_32]
 * are single bits; the other values are unions of them.
 */
@InlineValue
public object ModifierFlags {
    /**
     * Single bits can be tested with `and`. For example, FLAG_5 and FLAG_1 gives 1, which is
     * nonzero.
     */
    public const val FLAG_1: Int = 0x1

    public const val FLAG_2: Int = 0x2

    public const val FLAG_4: Int = 0x4

    /** `FLAG_4 | FLAG_1`. */
    public const val FLAG_5: Int = FLAG_4 or FLAG_1

    /** `FLAG_4 | FLAG_2`. */
    public const val FLAG_6: Int = FLAG_4 or FLAG_2

    public const val FLAG_8: Int = 0x8

    /** `FLAG_8 | FLAG_1`. */
    public const val FLAG_9: Int = FLAG_8 or FLAG_1

    /** `FLAG_8 | FLAG_2`. */
    public const val FLAG_10: Int = FLAG_8 or FLAG_2

    public const val FLAG_16: Int = 0x10

    public const val FLAG_32: Int = 0x20

    /**
     * Appends a flag name to a [StringBuilder].
     * Prepends '+' separator if the builder already contains content.
     */
    public fun appendFlagName(builder: StringBuilder, name: String) {
        // '+' is written only between names. Appending "A" then "B" gives "A+B", and a lone name
        // gets no separator.
        if (builder.length > 0) builder.append('+')
        builder.append(name)
    }
}
