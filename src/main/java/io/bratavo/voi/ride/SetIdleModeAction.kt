/*
 * A zero-argument function reference that, when invoked, casts its receiver to HelmetInfoViewModel
 * and sets that model's events flow to CloseScreen.
 */
package io.bratavo.voi.ride

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class SetIdleModeAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * The cast throws if the receiver is not a HelmetInfoViewModel.
     */
    override fun invoke() {
        (receiver as HelmetInfoViewModel).eventsFlow.value = HelmetInfoViewModel.ScreenEvent.CloseScreen
    }
}
