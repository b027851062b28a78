/*
 * Implements a two-argument function whose behaviour depends on variant. Variant 0 treats the
 * receiver as the verification view model and forwards a pin string and a submit flag, returning
 * Unit. Every other variant converts both arguments to Int and passes them to
 * LazyStaggeredGridState.h together with the receiver.
 */
package pelsanix.verification

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import kotlin.jvm.internal.r

internal class VerificationStateFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val variant: Int,
) : r(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

	// variant selects which bound function this reference stands for
	override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
		0 -> {
			// The arguments arrive untyped, so a caller passing other types fails here with
			// ClassCastException before the view model is called.
			val pin = p1 as String
			val canSubmitPin = p2 as Boolean
			(receiver as PelsanixVerificationViewModel).onVerificationTextChanged(
				pin = pin,
				canSubmitPin = canSubmitPin,
			)
			// Unit is returned explicitly so that this branch yields a value for the Any? result.
			Unit
		}
		else -> LazyStaggeredGridState.h(
			receiver as LazyStaggeredGridState,
			(p1 as Number).toInt(),
			(p2 as Number).toInt(),
		)
	}
}
