/*
 * Keeps the paused state of GroupRidesViewModel.requestPaymentAuthUsing3DS and, on resume, stores
 * the result and calls that method again with this same object; the file-level Suppress lets it
 * extend the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes GroupRidesViewModel.requestPaymentAuthUsing3DS after it suspended.
class RequestPaymentAuth3dsContinuation(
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
      // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so a label of 1
      // becomes 0x80000001.
      this.label = this.label or Integer.MIN_VALUE;
      return this.viewModel.requestPaymentAuthUsing3DS(this);
   }
}
