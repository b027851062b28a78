package expression

/**
 * Evaluates a JsonLogic expression (an operation name mapped to its argument) against the data
 * the rule reads. Functional operations get it as their third argument, so they can evaluate
 * their own argument parts when they choose.
 */
interface ValueTransformer {
    fun evaluate(expression: Map<String, Any?>, customData: Any?): Any?
}
