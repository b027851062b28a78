/*
 * Exposes parseNestedValue of the wrapped Gen as a function value, passing lex, schema and the
 * parse context straight through.
 */
package io.bratavo.oyster

typealias GenCResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseNestedValue] to a [Gen] instance.
 */
class GenCResolverImpl(
    private val self: Gen
) : GenCResolver {
    override fun invoke(lex: Any?, schema: String, doc: Gen.ParseContext): Any? {
        return self.parseNestedValue(lex, schema, doc)
    }
}
