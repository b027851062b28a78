/*
 * Packs three untyped references and an integer selector into one no-argument function value, and
 * invoke casts the references back to the types the chosen branch expects. Selector 0 picks
 * between two callbacks based on a back stack, 1 passes its three references to another function
 * and returns that result, and 2 feeds state into a helper. Any other selector handles a shutter
 * tap for a government-ID capture. Each branch assumes the references were stored in the order it
 * reads them, and a mismatch fails with a ClassCastException when invoked.
 */
package app.ui.callbacks2

import androidx.lifecycle.y_2
import com.stripe.android.link.onramp.ui.i
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureButtonType
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import concurrency.CoroutineLauncher
import app.connection.ActionHolder
import app.animation2.GovIdCaptureController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.p_2
import identity.verification.compose.BackStack
import ridesetup.RideSetupFragment

/** No-argument callback that dispatches on [kind] to one of several handlers. */
class DispatchingFunction0(
  @JvmField val p0: Any?,
  @JvmField val p1: Any?,
  @JvmField val p2: Any?,
  @JvmField val kind: Int,
) : () -> Any? {

  /**
   * Stores scope first and navigate second, which is the order branch 1 reads, and fixes the
   * selector at 1.
   */
  constructor(
    navigate: () -> Unit,
    scope: CoroutineScope,
    sheetState: StripeBottomSheetState,
  ) : this(scope, navigate, sheetState, 1)

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val bs0 = p0 as BackStack
        val navigate0 = p1 as () -> Unit
        val close0 = p2 as () -> Unit
        // Navigate runs only when the back stack holds at least two entries, and one or zero
        // entries runs the close callback instead.
        if (bs0.entries.size > 1) {
          navigate0.invoke()
        } else {
          close0.invoke()
        }
        return Unit
      }
      1 -> {
        val amt0 = p0 as CoroutineScope
        val nav0 = p1 as () -> Unit
        val sheet0 = p2 as StripeBottomSheetState
        return i(nav0, amt0, sheet0)
      }
      2 -> {
        val est0 = p0 as u_2
        val ctx0 = p1 as RideSetupFragment.UiEvent
        val idRes0 = p2 as u_2.b_2
        val phi0 = est0.a
        val animatable = est0.h(idRes0)
        E_2.e(phi0, ctx0, idRes0, animatable)
        return Unit
      }
      else -> {
        val ctrl0 = p0 as GovIdCaptureController
        val signal0 = p1 as ActionHolder.OutputBuilder
        val scope0 = p2 as y_2
        val job = ctrl0.captureJob
        // A capture counts as running only when a job exists and its a() check returns true, so a
        // null job always lets a new capture start.
        val croppedNull = job != null && job.a()
        val tap = GovernmentIdButtonEventData(GovIdCaptureButtonType.SHUTTER)
        // The shutter tap is logged on every call, even when no new capture starts.
        ctrl0.trackingEventsLogger.logGovernmentIdButtonClickEvent(tap)
        // Only start a new capture when none is currently running.
        if (!croppedNull) {
          ctrl0.startCapture(signal0, signal0.captureRequest)
          val flashDisp = signal0.onCaptureStarted
          flashDisp.invoke()
          val disp = CoroutineLauncher.c(
            scope0,
            p_2.b,
            null,
            GovIdCaptureController.GovIdCaptureAction(null, signal0, ctrl0),
            2
          )
          // Keeping the launched job lets the next tap find it through captureJob and skip
          // starting a second capture while its check holds.
          ctrl0.captureJob = disp
        }
        return Unit
      }
    }
  }
}
