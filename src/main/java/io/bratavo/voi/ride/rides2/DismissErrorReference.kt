/*
 * Function reference usable as a () -> Unit callback; invoking it casts receiver to
 * RideSheetViewModel and runs its dismissError.
 */
package io.bratavo.voi.ride.rides2

import kotlin.jvm.internal.FunctionReferenceImpl

class DismissErrorReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() = (receiver as RideSheetViewModel).dismissError()
}
