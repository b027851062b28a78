/*
 * Exposes parseNode of the wrapped Gen as a three-argument function, forwarding ctx, tag and
 * schema exactly as received.
 */
package io.bratavo.oyster

typealias GenIMemberInvoker = (Any?, String, Gen.ParseContext) -> Any?

/**
 * Binds [Gen.parseNode] to a [Gen] instance.
 */
class GenIMemberInvokerImpl(
    private val self: Gen
) : GenIMemberInvoker {
    override fun invoke(ctx: Any?, tag: String, schema: Gen.ParseContext): Any? {
        return self.parseNode(ctx, tag, schema)
    }
}
