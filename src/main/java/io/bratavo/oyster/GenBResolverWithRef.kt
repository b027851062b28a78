package io.bratavo.oyster

typealias GenBResolverWithRef = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBResolverWithRefImpl(
    private val self: Gen,
) : GenBResolverWithRef {
    // The ParseContext argument is ignored. Only doc and payload reach parseValue, in that order.
    override fun invoke(doc: Any?, payload: String, cache: Gen.ParseContext): Any? {
        return self.parseValue(doc, payload)
    }
}
