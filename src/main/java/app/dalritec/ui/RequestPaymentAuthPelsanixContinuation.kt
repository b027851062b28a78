/*
 * Keeps the paused state of GroupRidesViewModel.requestPaymentAuthUsingPelsanixVerification and,
 * on resume, stores the result and calls that method again with this object; the Suppress lets it
 * extend the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes GroupRidesViewModel.requestPaymentAuthUsingPelsanixVerification after it suspended.
class RequestPaymentAuthPelsanixContinuation(
   @JvmField val viewModel: GroupRidesViewModel,
   completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
   @JvmField
   var savedViewModel: GroupRidesViewModel? = null

   @JvmField
   var result: Any? = null

   @JvmField
   var label: Int = 0

   override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result;
      // Only the sign bit is added, so the low bits of label are kept.
      this.label = this.label or Integer.MIN_VALUE;
      // Every resume passes null as the first argument.
      return this.viewModel.requestPaymentAuthUsingPelsanixVerification(null, this);
   }
}
