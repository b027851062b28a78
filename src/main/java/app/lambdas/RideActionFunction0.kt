/*
 * Bundles five no-argument actions behind one function object, with kind choosing the branch and
 * three captured values cast back inside invoke. The secondary constructor fixes kind 1 and
 * reorders its arguments so the QR callback lands in first, the ride state in second and the
 * selection callback in third. Branch 3 returns its callee's result, while every other branch
 * returns Unit.
 */
package app.lambdas

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import app.inquiry.components.Component
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import handlers.NfcScanHandler
import app.dispatch4.AppHelpers
import io.bratavo.voi.ride.rides2.RideSheetState
import nfc.ScanOutcome
import workflow.ActionHandler

/**
 * Several no-argument actions share this one type; [kind] selects the one that runs and
 * [first], [second] and [third] hold what it captured.
 */
class RideActionFunction0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * These are the slots branch 1 reads, so changing the order here breaks its casts.
     */
    constructor(
        activeRide: RideSheetState.ActiveRideState?,
        scanQr: Function0<*>?,
        setSelectedCode: Function1<*, *>?
    ) : this(scanQr, activeRide, setSelectedCode, 1)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as Function0<*>).invoke()
                val action = (second as ContentCard).action as ContentCardAction.Deeplink?
                if (action != null) {
                    val uri = action.uri
                    if (uri != null) {
                        AppHelpers.openUriOrFallback(Uri.parse(uri), third as Context, null)
                    }
                }
                return Unit
            }
            1 -> {
                val activeRide = second as RideSheetState.ActiveRideState
                // In DalriTec mode only the QR callback runs; otherwise the id of the first active
                // rental is handed to setSelectedCode.
                if (activeRide.isInDalriTecMode()) {
                    (first as Function0<*>).invoke()
                } else {
                    // as? yields null for any state other than BoundState, so the chain below does
                    // nothing. It also does nothing when there are no rentals or when the first
                    // rental's id is null.
                    val boundState = activeRide as? RideSheetState.BoundState
                    boundState?.activeRentals?.firstOrNull()?.id?.let {
                        @Suppress("UNCHECKED_CAST")
                        (third as Function1<Any?, *>).invoke(it)
                    }
                }
                return Unit
            }
            2 -> {
                // The component may be null or of another type; only a
                // GovernmentIdNfcScanComponent passes the completed outcome to the handler.
                val screen = first as Component?
                if (screen != null && screen is GovernmentIdNfcScanComponent) {
                    (second as NfcScanHandler).onScanned(screen, third as ScanOutcome.Completed)
                }
                return Unit
            }
            3 -> {
                // Returns the callee's value directly instead of Unit.
                return InputAddressScreenKt.d(
                    first as InputAddressViewModel,
                    second as State<*>,
                    third as State<*>
                )
            }
            else -> {
                // Reached for every kind above 3; passes selfie.a and selfie.h's result for the
                // step, along with the payload, to E_2.e.
                val selfie = first as u_2
                val context = selfie.a
                val step = third as u_2.b_2
                val hasStep = selfie.h(step)
                E_2.e(context, second as ActionHandler.EventPayload, step, hasStep)
                return Unit
            }
        }
    }
}
