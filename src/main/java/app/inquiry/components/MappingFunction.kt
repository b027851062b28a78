/*
 * Maps one input to one output, with the mapping chosen by kind. The invoke method casts its input
 * to the type the branch needs and returns a projection or a computed value, or returns Unit after
 * a side effect on the input. Kind is fixed at construction, so an instance always applies the
 * same mapping; an input of the wrong type fails with ClassCastException.
 */
package app.inquiry.components

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.unit.d_2
import app.connection.CaptureUi
import com.stripe.android.core.model.Country
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.PhoneNumberController
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import jsonstrings.StringUtils
import kotlinx.serialization.json.JsonElement
import app.interop.CompatHelpers
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo

class MappingFunction(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (value as ConfigSource).value
            // Halves the input; for example, 3f becomes 1.5f.
            1 -> return 0.5f * (value as Float)
            2 -> {
                CompatHelpers.addKeys(value as WhitelistedKeyBuilder, "\$this\$nonPrimitiveKey", "colored", "light", "dark")
                return Unit
            }
            // Only the Ints 0 and 1 pick the two named constants; every other value, including
            // null, yields d_2(0L).
            3 -> return when (value) {
                0 -> d_2(d_2.c)
                1 -> d_2(d_2.b)
                else -> d_2(0L)
            }
            4 -> return DefaultLinkInlineInteractor.f(value as VerificationViewState)
            5 -> return `ComposableSingletons$SavedPaymentMethodTabLayoutUIKt`.b(value as PaymentSelection)
            6 -> return PrimaryButtonNewKt.r(value as AnimatedContentTransitionScope<Int>)
            7 -> return CvcController.i(value as CardBrand)
            8 -> return PhoneNumberController.c(value as Country)
            9 -> return Unit
            // Returns null when the throwable has no cause.
            10 -> return (value as Throwable).cause
            11 -> {
                (value as WorkflowAction<*, *, *>.Updater).setOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
                return Unit
            }
            // A null b maps to the empty string, so this branch never returns null.
            12 -> return (value as OrderDataResponse.LineItemDataResponse).b ?: ""
            13 -> {
                // Renders one JSON object member as the escaped key, then a colon, then the
                // element's toString; key id with element 5 gives the escaped id followed by :5.
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                val element = entry.value as JsonElement
                val builder = StringBuilder()
                StringUtils.escapeString(builder, key)
                return builder.append(':').append(element).toString()
            }
            else -> {
                // Any kind above 13, or below 0, lands here and wraps whether the zone's feature
                // list contains the flag.
                val zoneInfo = value as ZoneInfo
                return OverriddenValue(zoneInfo.features.contains("edge_end_rental_enabled"))
            }
        }
    }
}
