package tx

import kotlinx.serialization.internal.EnumDescriptor

// Iterates the element names of an enum descriptor in order
class e_2(
    val b: EnumDescriptor,
) : Iterator<String> {
    /**
     * a counts the names still to return, starting from c.
     */
    var a: Int = b.c

    override fun hasNext(): Boolean = a > 0

    /**
     * With c = 3 this yields e[0], e[1], e[2].
     */
    override fun next(): String = b.e[b.c - a--]
}
