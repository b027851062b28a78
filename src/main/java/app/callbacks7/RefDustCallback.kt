/*
 * Passes the captured reference on: kind 0 calls Braze.j, and every other kind calls h_2.b.
 */
package app.callbacks7

import com.braze.Braze
import kotlin.jvm.internal.Ref

class RefDustCallback(
    val ref: Ref.ObjectRef<*>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return Braze.j(ref)
            else -> return com.braze.communication.dust.h_2.b(ref)
        }
    }
}
