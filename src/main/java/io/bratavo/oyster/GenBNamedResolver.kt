package io.bratavo.oyster

typealias GenBNamedResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBNamedResolverImpl(
    private val self: Gen
) : GenBNamedResolver {
    override fun invoke(lex: Any?, schema: String, doc: Gen.ParseContext): Any? {
        // doc is dropped. Only lex and schema reach parseValue, in that order.
        return self.parseValue(lex, schema)
    }
}
