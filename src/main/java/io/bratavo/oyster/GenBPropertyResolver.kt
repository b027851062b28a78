package io.bratavo.oyster

typealias GenBPropertyResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBPropertyResolverImpl(
    private val self: Gen
) : GenBPropertyResolver {
    // anchor is dropped. Only model and state reach parseValue, in that order.
    override fun invoke(model: Any?, state: String, anchor: Gen.ParseContext): Any? {
        return self.parseValue(model, state)
    }
}
