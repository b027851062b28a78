/*
 * Comparator whose behaviour is chosen by kind: 0 compares the integer values of a numeric key
 * taken from each element, and any other kind hands both elements to CountryUtils.b.
 */
package app.navigation2

import com.stripe.android.core.model.CountryUtils
import com.stripe.android.customersheet.b_2
import kotlin.jvm.functions.Function1

class SortComparator(
    private val keySelector: Function<*>,
    private val kind: Int,
) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // Keys are truncated by toInt before comparing, so keys 1.7 and 1.2 both become 1 and
        // compare as equal (result 0).
        0 -> (keySelector as Function1<Any?, Number>)
            .invoke(a).toInt()
            .compareTo((keySelector as Function1<Any?, Number>).invoke(b).toInt())

        else -> CountryUtils.b(keySelector as b_2, a, b)
    }
}
