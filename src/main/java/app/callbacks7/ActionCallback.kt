/*
 * Holds twelve zero-argument actions behind one function type, picking one by the integer kind and
 * casting the two captured values to whatever that action needs. Branches that only cause effects
 * return Unit, and the others return the forwarded call's result unchanged. Nothing is cast when
 * the object is built, so a mismatched pair fails with ClassCastException only when invoke runs.
 * Kind 0 has no branch of its own and goes to the final one.
 */
package app.callbacks7

import analytics.AnalyticsEvent2
import analytics.SoftParkingMandateEvent
import android.content.Context
import androidx.compose.runtime.State
import androidx.fragment.app.r
import app.dispatch2.MixedLambda
import app.dispatch4.CaseLambda
import app.inquiry.binding.InputLayoutOnlyBinding
import app.inquiry.style.InputStyler
import app.rides.ui.ParkRequest
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.braze.storage.w1_2
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.view.ShippingInfoWidget
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMaskedText
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import events.EventDispatcher
import io.bratavo.voi.ride.SectionItem
import io.bratavo.voi.ride.rides2.RidesViewModel
import permissions.PermissionWorkflow
import session.CurrentRideSessionViewModel
import app.window.ActivityHandler
import workflow.RenderHost

class ActionCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            11 -> {
                val vc = first as RidesViewModel
                val flow = vc.outputState
                // The soft-parking event is emitted on outputState before reload runs, and only
                // after both is SOFT_PARKING_MANDATE passed on to the CaseLambda.
                flow.emit(SoftParkingMandateEvent())
                vc.reload()
                (second as CaseLambda).invoke(ParkRequest.SOFT_PARKING_MANDATE)
                return kotlin.Unit
            }
            10 -> {
                val service = second
                val dispatcher = first as EventDispatcher
                dispatcher.dispatch(service)
                return kotlin.Unit
            }
            9 -> {
                // Only a PassSectionItem is accepted here; any other SectionItem subtype throws
                // ClassCastException.
                val item = (second as SectionItem) as SectionItem.PassSectionItem
                val sectionItem = item.id
                val analyticsEvent = item.analyticsEvent
                (first as (String, AnalyticsEvent2?) -> kotlin.Unit).invoke(sectionItem, analyticsEvent)
                return kotlin.Unit
            }
            8 -> {
                ((first as CurrentRideSessionViewModel).delegate as ActivityHandler).handle(second as r)
                return kotlin.Unit
            }
            1 -> {
                val pickerStyle = (first as InputMaskedText).styles
                // With no styles on the masked-text component, the binding is never read and
                // nothing is styled, yet Unit is still returned.
                pickerStyle?.let {
                    val frame = (second as InputLayoutOnlyBinding).root
                    InputStyler.apply(frame, pickerStyle)
                }
                return kotlin.Unit
            }
            3 -> {
                val pendingResult = (first as RenderHost.EventPayload).resultSource.pendingResult()
                val action = MixedLambda(9)
                val flow = second as PermissionWorkflow
                val throughFlow = c0_2.d(flow, action)
                // The pending result comes from the payload's result source and receives the value
                // built from the permission workflow and MixedLambda(9).
                pendingResult.deliver(throughFlow)
                return kotlin.Unit
            }
            4 -> return PollingActivity.v(
                first as PollingActivity,
                second as State<*>
            )
            7 -> return w1_2.a(
                first as w1_2,
                second as com.braze.models.k
            )
            6 -> {
                val captureFlow = second as u_2
                val p = captureFlow.p
                E_2.d(
                    first as RenderHost.EventPayload,
                    p
                )
                return kotlin.Unit
            }
            2 -> return com.braze.models.outgoing.event.a_2.t(
                first as String,
                second as String
            )
            5 -> {
                return ShippingInfoWidget.a(
                    first as Context,
                    second as ShippingInfoWidget
                )
            }
            else -> return Braze.j1(first as String, second as BrazeProperties)
        }
    }
}
