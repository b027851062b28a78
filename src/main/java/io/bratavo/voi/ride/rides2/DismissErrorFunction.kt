/*
 * Zero-argument function object whose invoke casts the bound receiver to RideSheetViewModel and
 * calls dismissError, failing if the receiver is another type.
 */
package io.bratavo.voi.ride.rides2

import kotlin.jvm.internal.FunctionReferenceImpl

class DismissErrorFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {

    override fun invoke() = (receiver as RideSheetViewModel).dismissError()
}
