/*
 * A single function object whose constructor-fixed `kind` picks one of 23 branches in invoke, so
 * one instance always runs the same branch. Each branch first casts the untyped input to the type
 * it expects, and a wrong input type ends in ClassCastException. Some branches return a derived
 * value, such as a class, a name, a wrapped flag or a deserialized response. Others only act on
 * the input and return Unit. Any `kind` outside 0–21 falls to the final branch.
 */
package app.functions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.d_2
import androidx.compose.animation.g_2
import androidx.compose.foundation.layout.r
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.Hyphens
import app.databinding.FragmentContainerBinding
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.payment.button.EmbedAction
import app.rides.ui.RideData
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.ui.b
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import expressions.ChainRoot
import filters.FilterHelpers
import io.primer.android.configuration.data.model.CheckoutModuleDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel
import io.bratavo.voi.ride.toActiveRideUiState
import keys.KeyHelpers
import app.lambdas2.MapConfiguration
import motion.MotionLambdas
import navigation.Route
import offsets.OffsetLambdas
import org.json.JSONObject
import semantics.SemanticsHelper
import workflow.ActionBuilder

/**
 * Because `kind` is private and never reassigned, a caller needs one instance per behaviour it
 * wants.
 */
class ActionDispatcher(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val builder = input as WhitelistedKeyBuilder
            // Passes the builder and four strings to KeyHelpers.addKeys, then adds
            // standardAssetUrl as one more key through the builder's own b.
            KeyHelpers.addKeys(builder, "\$this\$nonPrimitiveKey", "identifier", "name", "descriptiveAssetUrl")
            builder.b("standardAssetUrl")
            Unit
        }
        1 -> {
            // Only the cast matters here: a non-Long input throws, and a Long is discarded so the
            // result is Unit.
            input as Long
            Unit
        }
        // Uses the runtime class, so each Route subclass yields its own simple name rather than
        // "Route".
        2 -> (input as Route).javaClass.simpleName
        3 -> {
            input as AnimatedContentTransitionScope<*>
            d_2.d(g_2.k(OffsetLambdas(0)), g_2.m(MotionLambdas(3)))
        }
        // Returns the KClass of the actual instance, which may be a subtype of CardState.
        4 -> (input as AddBraintreeCardViewModel.CardState)::class
        5 -> (input as r).h()
        6 -> {
            input as FragmentContainerBinding
            Unit
        }
        7 -> (input as VehicleSelectionViewModel.SelectedVehicleItem).item
        8 -> {
            // Hands the scope, the operator string and the threshold 14.0 to
            // FilterHelpers.applyNumber; the helper's return value is dropped.
            FilterHelpers.applyNumber(input as ChainRoot.MatchScope, "\$this\$gt", 14.0)
            Unit
        }
        9 -> (input as MapConfiguration).data.details.value
        10 -> {
            val json = input as JSONObject
            // The deserializer lives in a static field of the response class
            val declaredField = CheckoutModuleDataResponse::class.java.getDeclaredField("e")
            // Checking the field's declared type first turns a mismatch into an
            // IllegalStateException with a readable message. get(null) is used because the field
            // is static, and the parsed result is cast to CheckoutModuleDataResponse.
            if (declaredField.type != JSONObjectDeserializer::class.java) {
                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
            }
            (declaredField.get(null) as JSONObjectDeserializer<*>).a(json) as CheckoutModuleDataResponse
        }
        // Wraps the integer in a Hyphens value without checking its range.
        11 -> Hyphens(input as Int)
        12 -> {
            SemanticsHelper.applySemantics(input as SemanticsPropertyReceiver)
            Unit
        }
        13 -> b(input as SemanticsPropertyReceiver)
        14 -> BaseSheetViewModel.c(input as PaymentSheetScreen)
        15 -> DefaultErrorReporter.a(input as Pair<*, *>)
        16 -> CardDetailsElement.f(input as CardBrand)
        17 -> {
            val scope = input as ActionBuilder.ActionScope
            // Sets the scope's output to a camera error carrying the video-save message and does
            // not change the state.
            scope.setOutput(
                com.jalrador.sdk2.inquiry.selfie.u_2.c_2.c_3(
                    InternalErrorInfo.CameraErrorInfo("Unable to save video capture to device.")
                )
            )
            Unit
        }
        18 -> {
            input as Int
            Unit
        }
        19 -> toActiveRideUiState(input as RideData)
        // The wrapped Boolean is true only when featureFlags holds the exact string
        // work_profile_fake_door.
        20 -> OverriddenValue((input as ZoneInfo).featureFlags.contains("work_profile_fake_door"))
        // The Boolean type argument is not checked at runtime; the value is returned as Any?
        // without a cast.
        21 -> (input as OverriddenValue<Boolean>).value
        else -> run {
            // Every unmatched kind requires an EmbedAction input and returns Unit.
            input as EmbedAction
            Unit
        }
    }
}
