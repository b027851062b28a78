package io.bratavo.oyster

typealias GenDirectLookup = (Any?, String) -> Any?

/**
 * Binds [Gen.parseRawValue] to a [Gen] instance.
 */
class GenDirectLookupImpl(
    private val self: Gen,
) : GenDirectLookup {
    // Both arguments are forwarded unchanged, so any failure comes from parseRawValue.
    override fun invoke(doc: Any?, payload: String): Any? {
        return self.parseRawValue(doc, payload)
    }
}
