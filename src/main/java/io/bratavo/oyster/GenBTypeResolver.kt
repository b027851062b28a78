package io.bratavo.oyster

typealias GenBTypeResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseValue] to a [Gen] instance; the parse context is not needed for this value.
 */
class GenBTypeResolverImpl(
    private val self: Gen
) : GenBTypeResolver {
    // schema is dropped. Only lex and doc reach parseValue, in that order.
    override fun invoke(lex: Any?, doc: String, schema: Gen.ParseContext): Any? {
        return self.parseValue(lex, doc)
    }
}
