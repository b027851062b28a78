/*
 * Negates the equality check: same containsIn call and predicate. A single-operand expression
 * makes containsIn false, so it evaluates to true here.
 */
package comparison

import rules.ComparisonBase

object ToDoubleComparison : ComparisonBase, ComparisonSupport {
    override fun toDoubleIfNumber(v: Any?): Any? = if (v is Number) v.toDouble() else v

    override fun evaluate(expression: Any?, data: Any?): Any? =
        !containsIn(expression) { left, right -> left == right }

    override fun operandsOf(first: Comparable<*>, second: Comparable<*>): List<Comparable<*>> =
        toOperandList(first, second)
}
