package logic

import com.jalrador.sdk2.jsonlogic.JsonLogicException
import expression.ValueTransformer

/**
 * Evaluates a JsonLogic object tree; which operations exist depends entirely on the
 * LogicOperations passed in.
 */
internal class JsonLogicEvaluator(
    private val operations: LogicOperations,
) : ValueTransformer {

    override fun evaluate(expression: Map<String, Any?>, customData: Any?): Any? {
        return evaluateNode(expression, customData)
    }

    /**
     * For example:
     *
     * Given the logic:
     *
     * { "if" : [ { "<" : [1, 2] }, "cat", "dog" ] }
     *
     * This function is called first with the argument:
     *
     * { "if" : [ { "<" : [1, 2] }, "cat", "dog" ] }
     *
     * The ["if"] key is an operation recognized by JsonLogic.
     * The argument is a list of three objects.
     * [{ "<" : [1, 2] }] evaluates to true.
     * ["cat"] evaluates to "cat". [ "dog"] would evaluate to "dog".
     * If the condition evaluates to true, then the method returns the second item in the list.
     */
    fun evaluateNode(node: Any?, customData: Any?): Any? {
        when (node) {
            // This occurs when the logic object contains a list argument to a JsonLogic operation.
            // We use map to deserialize all the nodes in the argument separately.
            is List<*> -> {
                // Each list element is evaluated on its own; the result keeps the list's order and
                // size.
                return node.map { evaluateNode(it, customData) }
            }

            // This is a primitive node: Integer, Float, Double, String, etc.
            !is Map<*, *> -> return node
        }
        // An empty object gives back the caller's custom data instead of naming an operation.
        if (node.isEmpty()) return customData

        @Suppress("UNCHECKED_CAST")
        node as Map<String, Any>
        // Only the first key is taken as the operation; any other keys in the object are ignored.
        val key = node.keys.first()
        val argument = node[key]

        // Functional operations get the unevaluated argument and this evaluator, so they decide
        // which parts to evaluate and when.
        return if (key in operations.functionalOperations.keys) {
            // Look up the functional operation
            val op = operations.functionalOperations[key]
            // Functional operations get the unevaluated argument and this evaluator
            op?.send(argument, customData, this)
        } else {
            // An unknown key throws instead of yielding null.
            val op = operations.standardOperations[key]
                ?: throw JsonLogicException("Operation $key not found.")
            // Standard operations only ever see evaluated arguments; a list argument is evaluated
            // element by element.
            op.encode(
                when (argument) {
                    // This occurs when a JsonLogic operation takes multiple arguments.
                    // Deserialize all the argument fields separately.
                    is List<*> -> argument.map { evaluateNode(it, customData) }

                    // Deserialize the single argument.
                    else -> evaluateNode(argument, customData)
                },
                customData
            )
        }
    }
}
