/*
 * A zero-argument function reference whose invocation casts its bound receiver to HomeViewModel2
 * and resets that view model's camera controller.
 */
package io.bratavo.voi.home

import kotlin.jvm.internal.FunctionReferenceImpl

class HomeCameraResetFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (this.receiver as HomeViewModel2).cameraController.reset()
    }
}
