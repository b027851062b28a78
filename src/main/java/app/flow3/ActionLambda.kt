/*
 * Routes each invoke call to one of thirteen bodies picked by kind, casting p0, target and extra
 * to the types that body needs, so a mismatched kind or argument type fails with
 * ClassCastException. Kinds 0 to 11 match exact values, and every other kind, negatives included,
 * falls to the last branch. Kind 0 returns the extra live data, kinds 5 to 8 return what their
 * callee returns, and kinds 11 onward return the result of withLocalOverride; the rest return
 * Unit.
 */
package app.flow3

import androidx.compose.material3.e2_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Y_2
import app.action.ActionHandler
import app.actions.MultiplexHandler
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.nfc.NfcScan
import app.parking.ParkingMode
import app.semantics.SemanticsHelper
import app.workflow.ActionBuilder
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.ConfirmStripeIntentParamsFactory
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.PaymentMethodConfirmationOption
import com.stripe.android.paymentelement.confirmation.intent.IntentFirstConfirmationInterceptor
import com.stripe.android.uicore.elements.SelectorKt
import com.stripe.android.uicore.elements.TextFieldIcon
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import home.nav.HomeNavKey
import identity.verification.compose.BackStack
import inquiry.steps.actions.ActionPayload
import io.primer.android.ui.components.BillingAddressFormView
import io.bratavo.voi.directions.DestinationSuggestionsManagerImpl
import remoteconfig.RemoteValuesProvider
import ride.RideSnapshot
import java.util.UUID
import kotlin.Pair
import kotlin.Unit

// One function object shared by several call sites; `kind` selects which body runs.
class ActionLambda(val kind: Int, val target: Any?, val extra: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // p0 must be a non-null Long here, because the cast throws on null.
            val elapsed = p0 as Long
            (target as ThrottledSuspending<Long>).submit(elapsed)
            // Returns the live data passed as extra, so the caller gets its output object back
            // after submitting.
            extra as MutableLiveData<*>
        }
        // Passes the first half of the extra pair and the new text as a String. Null text stays
        // null, and nothing runs if f is null.
        1 -> {
            (target as BillingAddressFormView).f?.invoke((extra as Pair<*, *>).first, (p0 as CharSequence?)?.toString())
            Unit
        }
        // Navigates to HowToPark with the chosen parking mode and keeps the vehicle type from the
        // ParkingPhoto key passed as extra.
        2 -> {
            (target as BackStack).push(HomeNavKey.HowToPark(p0 as ParkingMode, (extra as HomeNavKey.ParkingPhoto).vehicleType))
            Unit
        }
        // Replaces the scope's state with a copy of the payload item whose components are emptied
        // and whose pendingScan holds the NFC component given as extra.
        3 -> {
            (p0 as ActionBuilder.ActionScope).state = (target as ActionPayload.ActionPayloadItem).copy(
                components = emptyList(),
                pendingScan = ActionPayload.ActionPayloadItem.ScanRequest(extra as JpMyNumberNfcScanComponent),
            )
            Unit
        }
        4 -> {
            // Sets the semantics property, the description taken from target, and a click action
            // built around the extra function, all on the same receiver.
            val receiver = p0 as SemanticsPropertyReceiver
            receiver.set(SemanticsProperties.t, 1.0f)
            SemanticsHelper.setDescription(receiver, target as String)
            SemanticsHelper.setClickAction(e2_2(0, extra as Function0<*>), receiver)
            Unit
        }
        // Kinds 5 to 7 only cast their three values and pass them on, returning the callee's
        // result.
        5 -> StripeApiRepository.P(target as StripeApiRepository, extra as Set<*>, p0 as Result<*>)
        6 -> IntentFirstConfirmationInterceptor.b(
            target as PaymentMethodConfirmationOption.Saved,
            extra as IntentFirstConfirmationInterceptor,
            p0 as ConfirmStripeIntentParamsFactory,
        )
        7 -> SelectorKt.b(target as Function1<Any?, Any?>, extra as MutableState<Any?>, p0 as TextFieldIcon.Selector.Item)
        8 -> {
            // Wraps the step, the handler and the camera status provider in a MultiplexHandler,
            // then passes it with the same handler to c0_2.d.
            val step = p0 as NfcScan.NfcScanStep
            val handler = target as ActionHandler
            c0_2.d(handler, MultiplexHandler(step, handler, extra as ActionHandler.CameraStatusProvider, 6))
        }
        9 -> {
            val snapshot = p0 as RideSnapshot
            val mediatorLiveData = target as MediatorLiveData<DestinationSuggestionsManagerImpl.State?>
            val value = mediatorLiveData.value
            // With no current state nothing is refreshed, and updated below is also null, so the
            // value is left unset.
            if (value != null) {
                // For example, a previous snapshot with isOnRide true followed by one with
                // isOnRide false calls onRefreshClicked once before the new snapshot is stored.
                val previous = value.rideSnapshot
                // Leaving a ride refreshes the destination suggestions.
                if (previous != null && previous.isOnRide && !snapshot.isOnRide) {
                    (extra as DestinationSuggestionsManagerImpl).onRefreshClicked()
                }
            }
            val updated = mediatorLiveData.value?.copy(rideSnapshot = snapshot)
            // Assigning only on a change keeps observers from being notified with an equal state.
            if (mediatorLiveData.value != updated) mediatorLiveData.value = updated
            Unit
        }
        10 -> {
            // On true the two-int callback runs first; the extra function runs in both cases.
            if (p0 as Boolean) {
                (target as Function2<Int, Int, Any?>).invoke(2132022305, 2132021998)
            }
            (extra as Function0<*>).invoke()
            Unit
        }
        11 -> {
            val registry = target as FeaturesRegistry
            // The flag defaults to false and takes its name from p0.
            val feature = registry.createMutableFeature(false, p0 as String, "Allows accident reporting from the app")
            val masterFlowState = (extra as RemoteValuesProvider).masterFlowState
            // Each invocation gets a fresh random id, so two calls with the same name give states
            // with different ids.
            val id = UUID.randomUUID().toString()
            val state = FeaturesRegistry.AccidentReportingState(feature, masterFlowState, registry, id)
            registry.withLocalOverride(Y_2.b(BlockSource(7, null, state), FeaturesRegistry.AccidentReportingCast))
        }
        else -> {
            // Mirrors kind 11, but ties the flag to the PAYG method state from the feature store
            // instead of the master flow state.
            val registry = target as FeaturesRegistry
            val feature = registry.createMutableFeature(
                false,
                p0 as String,
                "Shows the Oyster-powered PAYG method document on the Wallet screen, from /v1/payments/ui/payg-method",
            )
            val paygMethodState = (extra as FeatureStore).paygMethodState
            val id = UUID.randomUUID().toString()
            val state = FeaturesRegistry.PaygMethodState(feature, paygMethodState, registry, id)
            registry.withLocalOverride(Y_2.b(BlockSource(7, null, state), FeaturesRegistry.PaygMethodCast))
        }
    }
}
