package jsonlogic

import com.jalrador.sdk2.jsonlogic.JsonLogicException
import logic.JsonLogicEvaluator

/** Runs an expression through the evaluator; an unknown operation gives [ResolvedFeature.Error]. */
internal class DefaultLogicEngine(
    private val evaluator: JsonLogicEvaluator,
) : ConfirmEmailViewModel {
    override fun evaluate(expression: Map<String, Any?>, data: Any?): ResolvedFeature =
        try {
            ResolvedFeature.Success(evaluator.evaluate(expression, data))
        } catch (e: JsonLogicException) {
            ResolvedFeature.Error(e)
        }
}
