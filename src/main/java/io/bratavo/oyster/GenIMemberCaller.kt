/*
 * Wraps one Gen so parseNode can be held as a function value; meta, cata and the parse context
 * pass through unchanged.
 */
package io.bratavo.oyster

typealias GenIMemberCaller = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseNode] to a [Gen] instance.
 */
class GenIMemberCallerImpl(
    private val self: Gen
) : GenIMemberCaller {
    override fun invoke(meta: Any?, cata: String, mold: Gen.ParseContext): Any? {
        return self.parseNode(meta, cata, mold)
    }
}
