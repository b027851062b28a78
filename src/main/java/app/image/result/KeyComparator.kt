/*
 * Orders ConfigSource objects by their value when kind is 0, and IntArrays by their first element
 * for any other kind.
 */
package app.image.result

class KeyComparator(private val kind: Int) : java.util.Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        when (this.kind) {
            0 -> return compareValues((a as app.inquiry.components.ConfigSource).value, (b as app.inquiry.components.ConfigSource).value)
            else -> return (a as IntArray)[0] - (b as IntArray)[0]
        }
    }
}
