package jsonlogic

import remote.SuspendApi
import remote.TextCodec

/**
 * A JsonLogic engine: evaluates an expression against data. The [Builder] starts with the core
 * JsonLogic operations; callers add or replace operations by name before building.
 */
internal interface ConfirmEmailViewModel {
    fun evaluate(expression: Map<String, Any?>, data: Any?): ResolvedFeature

    class Builder {
        val standardOperations: MutableMap<String, TextCodec> = CoreOperations.standard.toMutableMap()
        val functionalOperations: MutableMap<String, SuspendApi> = CoreOperations.functional.toMutableMap()
    }
}
