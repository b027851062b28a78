/*
 * Forwards the captured reference to one of two calls: kind 0 picks Braze.F1, and any other kind
 * picks h_2.a.
 */
package app.callbacks7

import com.braze.Braze
import kotlin.jvm.internal.Ref

class RefCallback(
    val ref: Ref.ObjectRef<*>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return Braze.F1(ref)
            else -> return com.braze.communication.dust.h_2.a(ref)
        }
    }
}
