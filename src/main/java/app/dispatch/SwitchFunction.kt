/*
 * Implements one Function1 whose body is picked by the caseIndex fixed at construction, so one
 * class serves many unrelated one-argument bodies. invoke casts the untyped argument to what the
 * chosen branch expects, then forwards it to a helper or computes a value directly. The index is
 * the only state, so calls can repeat in any order.
 */
package app.dispatch

import app.action.ActionBuilder
import app.expression.ChainRoot
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.sql.escape.SdkHelpers
import app.semantics.SemanticsHelper
import app.serialization.JsonConfigBuilder
import app.text.LongFieldStringStarter
import com.jalrivia.elements.util.DataManipulationUtilsKt
import com.stripe.android.core.networking.StripeClientUserAgentHeaderFactory
import com.stripe.android.link.ui.PrimaryButtonKt
import com.stripe.android.ui.core.elements.ExternalPaymentMethodsSerializer
import com.stripe.android.uicore.elements.AddressElement
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.u_2
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.r
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.TextDirection
import androidx.navigation.fragment.c_2
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.klarna.implementation.session.data.models.PaymentCategory
import org.json.JSONObject
import java.lang.reflect.Field
import java.util.Arrays

/** Runs one of several small function bodies, chosen by [caseIndex]. */
class SwitchFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to its own expected type, so a mismatched argument throws
     * ClassCastException rather than returning a default.
     */
    override fun invoke(p1: Any?): Any? {
        // Indices outside 0 through 20 fall through to else and return Unit, like cases 9, 11 and
        // 13.
        return when (caseIndex) {
            0 -> DataManipulationUtilsKt.b(p1 as Map.Entry<*, *>)
            1 -> {
                val json = p1 as JSONObject
                // The deserializer is kept in a static field of PaymentCategory.
                val declaredField: Field = PaymentCategory::class.java.getDeclaredField("e")
                // The declared type must equal JSONObjectDeserializer exactly, so a subtype-typed
                // field also throws; get(null) relies on the field being static.
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                (declaredField.get(null) as JSONObjectDeserializer<*>).a(json) as PaymentCategory
            }

            2 -> {
                val receiver = p1 as Context
                // Unwraps one level only: a ContextWrapper yields its base context, and any other
                // Context yields null.
                if (receiver is ContextWrapper) receiver.getBaseContext() else null
            }

            3 -> c_2.a_2()
            4 -> (p1 as r).i()
            5 -> {
                val scope = p1 as ChainRoot.MatchScope
                // The comparison result is dropped; the branch returns Unit and is called only for
                // its effect on scope.
                SdkHelpers.greaterThan(scope, "\$this\$gt", 10.0)
                Unit
            }

            6 -> {
                val scope = p1 as ChainRoot.MatchScope
                // Both results are dropped, so any effect must come through scope itself.
                scope.get("area_type")
                scope.literal("no-riding")
                Unit
            }

            7 -> TextDirection(p1 as Int)
            8 -> {
                SemanticsHelper.setRole(p1 as SemanticsPropertyReceiver, Role.Button)
                Unit
            }

            9 -> Unit
            // Returns true for any argument, including null.
            10 -> true

            11 -> Unit
            12 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value: Any? = entry.value
                // Arrays go through Arrays.toString so their contents print, e.g. arrayOf(1, 2)
                // gives "[1, 2]"; a null value becomes "null".
                val vStr: String = if (value is Array<*>) {
                    Arrays.toString(value)
                } else {
                    value.toString()
                }
                // The value text is appended after the builder seeded with the key and the " : "
                // separator.
                val builder = LongFieldStringStarter.stringBuilderOf(key, " : ")
                builder.append(vStr).toString()
            }

            13 -> Unit
            14 -> StripeClientUserAgentHeaderFactory.a(p1 as String)
            15 -> PrimaryButtonKt.a(p1 as SemanticsPropertyReceiver)
            16 -> ExternalPaymentMethodsSerializer.a(p1 as JsonConfigBuilder)
            17 -> AddressElement.e(p1 as List<*>)
            18 -> {
                val scope = p1 as ActionBuilder.ActionScope
                // Sets the scope's output to the result of u_2.c_2.c_3 for a CameraErrorInfo
                // carrying the audio permission message.
                scope.setOutput(
                    u_2.c_2.c_3(
                        InternalErrorInfo.CameraErrorInfo(
                            "Audio recording permission is required but was not granted."
                        )
                    )
                )
                Unit
            }

            19 -> {
                val zone = p1 as ZoneInfo
                OverriddenValue(zone.features.contains("el2_pedal_bike_enabled"))
            }

            20 -> {
                val bool = p1 as Boolean
                // False passes through while true becomes null: false gives
                // OverriddenValue(false), true gives OverriddenValue(null).
                OverriddenValue(if (!bool) bool else null)
            }

            else -> Unit
        }
    }
}
