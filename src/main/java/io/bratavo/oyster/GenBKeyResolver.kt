package io.bratavo.oyster

typealias GenBKeyResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBKeyResolverImpl(
    private val self: Gen
) : GenBKeyResolver {
    override fun invoke(bundle: Any?, struct: String, anchor: Gen.ParseContext): Any? {
        // anchor is dropped. Only bundle and struct reach parseValue, in that order.
        return self.parseValue(bundle, struct)
    }
}
