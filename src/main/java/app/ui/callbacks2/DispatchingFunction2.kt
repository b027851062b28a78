/*
 * Wraps a receiver and an integer selector into one two-argument function value, and invoke casts
 * the receiver and both arguments to the types the chosen branch expects. Branches show a
 * snackbar, pass a Composer to a fragment, a selection manager or an activity, delegate to
 * card-number and snapshot-observer helpers, locate the overlap of two rectangles within the
 * second and store it in a mutable state, or reduce a ride state against a payment result. Every
 * selector of 7 or above takes the ride-state branch. Most branches return Unit, and the rest
 * return a delegate's result or the reduced state.
 */
package app.ui.callbacks2

import androidx.compose.foundation.text.V_2
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.S1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.graphics.A_2
import androidx.compose.ui.unit.IntRect
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import app.compose.util.ComposeUtils
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.ride.VehicleBoundViewModel
import kotlin.math.max
import kotlin.math.min
import app.browser.AppUtils
import pendingpayments.PaymentAttemptResult
import app.snackbar.SnackbarHelper

/** Two-argument callback that dispatches on [kind] to one of several handlers. */
class DispatchingFunction2(@JvmField val recv: Any?, @JvmField val kind: Int) :
    (Any?, Any?) -> Any? {

  /** The first argument is not used. */
  constructor(ignored: Int, kind: Int, recv: Any?) : this(recv, kind)

  override fun invoke(p0: Any?, p1: Any?): Any? {
    when (kind) {
      0 -> {
        val s0 = p0 as String
        val s1 = p1 as String
        val receiver0 = recv as ManagePaymentMethodsHostFragment
        SnackbarHelper.showSnackbar(
            receiver0,
            s0,
            s1,
            null,
            null,
            28
          )
        return Unit
      }
      1 -> {
        val c0 = p0 as Composer
        val i1 = p1 as Int
        val receiver1 = recv as VoiMapComposeFragment
        receiver1.bindTripLayers(c0, ComposeUtils.interleaveBits(1))
        return Unit
      }
      2 -> {
        val c0_2 = p0 as Composer
        val i1_2 = p1 as Int
        val receiver1_2 = recv as TextFieldSelectionManager
        V_2.d(receiver1_2, c0_2, ComposeUtils.interleaveBits(1))
        return Unit
      }
      3 -> {
        val rect0 = p0 as IntRect
        val rect1 = p1 as IntRect
        val shift = S1_2.a
        var xFraction = 0f
        // The x fraction stays 0 when rect1 starts at or past rect0's right edge, becomes 1 when
        // rect1 ends at or before rect0's left edge, and is otherwise the overlap midpoint
        // measured from rect1's left edge over its width. For example, rect0 spanning 0..100 and
        // rect1 spanning 50..150 overlap on 50..100, so the midpoint is 75 and the fraction is
        // (75-50)/100 = 0.25.
        if (rect1.left < rect0.right) {
          if (rect1.right <= rect0.left) {
            xFraction = 1f
          } else if (rect1.width != 0) {
            val interStart = max(rect0.left, rect1.left)
            val interEnd = min(rect0.right, rect1.right)
            // The midpoint is divided as an integer before conversion, so an odd sum loses its
            // half, and a zero width skips this step and leaves 0 instead of dividing by zero.
            xFraction = ((interStart + interEnd) / 2 - rect1.left).toFloat() /
              rect1.width.toFloat()
          }
        }
        var yFraction = 0f
        // The vertical fraction follows the same rules, with top and bottom in place of left and
        // right.
        if (rect1.top < rect0.bottom) {
          if (rect1.bottom <= rect0.top) {
            yFraction = 1f
          } else if (rect1.height != 0) {
            val interStart = max(rect0.top, rect1.top)
            val interEnd = min(rect0.bottom, rect1.bottom)
            yFraction = ((interStart + interEnd) / 2 - rect1.top).toFloat() /
              rect1.height.toFloat()
          }
        }
        // Both fractions are packed into one value that is wrapped and written to the receiver
        // state, and the write notifies that state's readers.
        val packed = AppUtils.packFloats(xFraction, yFraction)
        (recv as MutableState<Any?>).value = A_2(packed)
        return Unit
      }
      4 -> {
        val c0_4 = p0 as Composer
        val i1_4 = p1 as Int
        val receiver1_4 = recv as FormActivity
        return FormActivity.w(receiver1_4, c0_4, i1_4)
      }
      5 -> {
        val s0_5 = p0 as String
        val i1_5 = p1 as Int?
        val receiver1_5 = recv as DefaultCardNumberController
        return DefaultCardNumberController.j(receiver1_5, s0_5, i1_5)
      }
      6 -> {
        val set0 = p0 as Set<Any?>
        val snap0 = p1 as Snapshot?
        val receiver1_6 = recv as SnapshotStateObserver
        return SnapshotStateObserver.b(receiver1_6, set0)
      }
      else -> {
        var rs0 = p0 as VehicleBoundViewModel.RideState
        val pa1 = p1 as PaymentAttemptResult
        val vm0 = recv as VehicleBoundViewModel
        // A result is applied only when its request id matches the pending attempt, and any other
        // result returns the state unchanged.
        if (pa1.requestId == rs0.pendingPaymentAttemptId) {
          // The pending id is cleared for failed attempts as well, and only a success goes on to
          // complete a waiter.
          rs0 = rs0.copy(pendingPaymentAttemptId = null)
          if (pa1.isSuccess) {
            val res0 = pa1.paymentUseCase.ordinal
            // Ordinal 0 completes the first waiter and ordinal 1 the second, each only while it is
            // still pending, so a repeated result never completes it twice. Any other ordinal
            // completes nothing.
            when (res0) {
              0 -> if (vm0.firstUseCaseWaiter.isPending()) {
                vm0.firstUseCaseWaiter.complete(null)
              }
              1 -> if (vm0.secondUseCaseWaiter.isPending()) {
                vm0.secondUseCaseWaiter.complete(null)
              }
            }
          }
        }
        // The returned state has its pending id cleared only when the request ids matched.
        return rs0
      }
    }
  }
}
