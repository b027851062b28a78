/*
 * A zero-argument function reference that, when invoked, casts its receiver to HelmetInfoViewModel
 * and emits CloseScreen on its events flow.
 */
package io.bratavo.voi.ride

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class SetIdleModeCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * Assigning the flow's value replaces any pending event rather than queueing it.
     */
    override fun invoke() {
        (receiver as HelmetInfoViewModel).eventsFlow.value = HelmetInfoViewModel.ScreenEvent.CloseScreen
    }

}
