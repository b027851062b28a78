package io.bratavo.oyster

typealias GenBIdResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBIdResolverImpl(
    private val self: Gen
) : GenBIdResolver {
    override fun invoke(registry: Any?, key: String, node: Gen.ParseContext): Any? {
        // node is dropped. Only registry and key reach parseValue, in that order.
        return self.parseValue(registry, key)
    }
}
