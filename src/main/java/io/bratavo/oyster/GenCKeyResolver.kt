/*
 * Wraps one Gen so parseNestedValue can be passed around as a plain function; each call forwards
 * all three arguments unchanged.
 */
package io.bratavo.oyster

typealias GenCKeyResolver = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseNestedValue] to a [Gen] instance.
 */
class GenCKeyResolverImpl(
    private val self: Gen
) : GenCKeyResolver {
    override fun invoke(lex: Any?, schema: String, doc: Gen.ParseContext): Any? {
        return self.parseNestedValue(lex, schema, doc)
    }
}
