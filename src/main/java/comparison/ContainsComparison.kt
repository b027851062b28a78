/*
 * Applies containsIn to the expression with an equality predicate. The data argument is ignored,
 * and a single-operand expression evaluates to false.
 */
package comparison

import rules.ComparisonBase

object ContainsComparison : ComparisonBase, ComparisonSupport {
    override fun toDoubleIfNumber(v: Any?): Any? = if (v is Number) v.toDouble() else v

    override fun evaluate(expression: Any?, data: Any?): Any? =
        containsIn(expression) { left, right -> left == right }

    override fun operandsOf(first: Comparable<*>, second: Comparable<*>): List<Comparable<*>> =
        toOperandList(first, second)
}
