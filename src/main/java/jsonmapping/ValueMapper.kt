/*
 * Evaluates expression maps found in nested lists. transformList uses only the first element of
 * its list, walks it recursively, evaluates each map it meets, and returns the result only when
 * that result is a list.
 */
package jsonmapping

import logic.JsonLogicEvaluator
import expression.ValueTransformer

interface ValueMapper {

    fun transformList(
        list: List<Any>,
        data: Any?,
        transformer: ValueTransformer
    ): List<Any?>? =
        transformValues(list.firstOrNull(), data, transformer as JsonLogicEvaluator) as? List<Any?>

    companion object {

        // Walks nested lists and evaluates every expression map found in them.
        private fun transformValues(
            value: Any?,
            data: Any?,
            transformer: JsonLogicEvaluator
        ): Any? {
            return when {
                value is List<*> -> value.map { transformValues(it, data, transformer) }
                // Maps are not descended into but handed whole to evaluateNode, with their keys
                // cast unchecked to String.
                value is Map<*, *> -> transformer.evaluateNode(value as Map<String, Any?>, data)
                else -> value
            }
        }
    }
}
