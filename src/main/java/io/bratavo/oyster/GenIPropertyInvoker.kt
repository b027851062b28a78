/*
 * Adapts one Gen into a function value that hands uid, action and the parse context straight to
 * its parseNode.
 */
package io.bratavo.oyster

typealias GenIPropertyInvoker = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseNode] to a [Gen] instance.
 */
class GenIPropertyInvokerImpl(
    private val self: Gen
) : GenIPropertyInvoker {
    override fun invoke(uid: Any?, action: String, context: Gen.ParseContext): Any? {
        return self.parseNode(uid, action, context)
    }
}
