package comparison

import comparators.ComparatorBase
import io.sentry.config.b_2

interface ComparisonSupport : ComparatorBase {
    /**
     * Numbers become Double so an Int 1 and a Long 1 compare equal as 1.0.
     */
    override fun toDoubleIfNumber(v: Any?): Any? = if (v is Number) v.toDouble() else v

    // A single operand has nothing to compare against, so it never matches.
    override fun containsIn(argument: Any?, custom: (Int, Int) -> Boolean): Boolean {
        val lhs = b_2.o(argument)
        return lhs.items.size != 1 && lhs.items.map { toDoubleIfNumber(it) }.let {
            compareAll(custom, it)
        }
    }
}
