package io.bratavo.oyster

typealias GenBValueResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBValueResolverImpl(
    private val self: Gen
) : GenBValueResolver {
    // tracker is dropped. Only registry and target reach parseValue, in that order.
    override fun invoke(registry: Any?, target: String, tracker: Gen.ParseContext): Any? {
        return self.parseValue(registry, target)
    }
}
