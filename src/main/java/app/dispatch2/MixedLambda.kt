/*
 * Implements a one-argument function whose branch is chosen by the constructor's kind. Kinds 0 to
 * 20 each have a branch, and any other kind unpacks a vector. Some branches only test or convert
 * their argument. Others change it in place: they set a flag, add expressions to a match scope, or
 * replace an action scope's state. In most branches a wrong argument type fails at the cast.
 */
package app.dispatch2

import android.util.SparseArray
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.text.input.TextFieldValue
import app.action.ActionBuilder
import app.connection.ConnectionState
import app.inquiry.components.AutoSubmitComponent
import app.layout.TextLayoutModel
import app.lambdas2.MapConfiguration
import app.ui3.PanelComponents
import com.stripe.android.link.ui.LinkNavHostKt
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt
import com.stripe.android.uicore.elements.DropdownFieldUIKt
import com.stripe.android.view.CardNumberEditText
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import location.LocationAccessSource
import ng.ChainRoot
import org.json.JSONObject
import permissions5.PermissionScreen
import util.SparseArrayIterator
import vectors.PackedVector
import kotlin.text.MatchResult

/**
 * Like CallbackLambda, an instance holds no state besides kind and always runs the same branch.
 */
class MixedLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            // Kind 0 sets flag b on the argument to true every time, whatever its previous value.
            0 -> {
                (param as androidx.navigation.k).b = true
                Unit
            }
            1 -> {
                // Two built expressions are appended to the scope's existing arguments in this
                // order: a "has point_count" check, then a test that zoom is greater than 10. Each
                // one is built in its own scope.
                val matchScope = param as ChainRoot.MatchScope
                val arguments = matchScope.arguments
                val matchScope2 = ChainRoot.MatchScope("has")
                matchScope2.addArgument(ChainRoot("point_count"))
                arguments.add(matchScope2.build())
                val matchScope3 = ChainRoot.MatchScope(">")
                matchScope3.zoom()
                matchScope3.literal(10.0)
                arguments.add(matchScope3.build())
                Unit
            }
            2 -> {
                (param as MapConfiguration).configuration.value
            }
            3 -> {
                // Kind 3 only checks that the argument is a String.
                param as String
                Unit
            }
            4 -> {
                val jsonObject = param as JSONObject
                // The deserializer is read by reflection from field "i". A missing field throws
                // NoSuchFieldException.
                val declaredField = OrderDataResponse.LineItemDataResponse::class.java.getDeclaredField("i")
                // The declared type must match exactly, so a field declared as a subtype or
                // supertype of JSONObjectDeserializer also throws here before any cast.
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                // Passing null to get reads the field as a static field.
                val value = declaredField.get(null)
                (value as JSONObjectDeserializer<*>).a(jsonObject) as OrderDataResponse.LineItemDataResponse
            }
            5 -> {
                val offset = param as Offset
                // An unspecified offset maps to the shared unspecifiedOffsetVector instead of
                // copying its NaN coordinates.
                if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else PanelComponents.unspecifiedOffsetVector
            }
            6 -> {
                (param as AutoSubmitComponent).autoSubmitIntervalSeconds != null
            }
            // The cast accepts null, so the branch returns false for null instead of throwing.
            7 -> {
                (param as LocationAccessSource.LocationAccessState?) != null
            }
            // Only the hyphen-minus character gives true, not other dash characters.
            8 -> {
                (param as Char) == '-'
            }
            // The state is set to Idle whatever it was before.
            9 -> {
                (param as ActionBuilder.ActionScope).state = PermissionScreen.State.Idle
                Unit
            }
            10 -> {
                // Kind 10 only checks the argument type and ignores the value.
                val textFieldValue = param as TextFieldValue
                Unit
            }
            11 -> {
                // Kinds 11 to 15 cast, call one helper and return its result.
                LinkNavHostKt.g(param as AnimatedContentTransitionScope<*>)
            }
            12 -> {
                USBankAccountFormViewModel.h(param as List<*>)
            }
            13 -> {
                CardDetailsUIKt.j(param as FocusProperties)
            }
            14 -> {
                DropdownFieldUIKt.g(param as FocusProperties)
            }
            15 -> {
                CardNumberEditText.d(param as CardBrand)
            }
            16 -> {
                // Kind 16 only checks that the argument is a Boolean.
                param as Boolean
                Unit
            }
            17 -> {
                (param as MatchResult).b()
            }
            18 -> {
                val array = param as SparseArray<*>
                // The list is a snapshot of everything SparseArrayIterator yields, so later
                // changes to the array do not reach it.
                SparseArrayIterator(array).asSequence().toList()
            }
            19 -> {
                (param as TextLayoutModel).content
            }
            20 -> {
                val actionScope = param as ActionBuilder.ActionScope
                val state = actionScope.state
                // Only a TorchDelayState is advanced. Any other state, including null, is left
                // unchanged.
                if (state is ConnectionState.TorchDelayState) {
                    actionScope.state = ConnectionState.TorchDelayState.advance(state)
                }
                Unit
            }
            else -> {
                // Float.fromBits reinterprets the raw bits and does not convert numbers. For
                // example, 0x3F800000_40000000 gives (1.0, 2.0).
                val vector = param as PackedVector
                // The packed value holds x in the high 32 bits and y in the low 32 bits.
                AnimationVector2D(
                    Float.fromBits((vector.packedValue() shr 32).toInt()),
                    Float.fromBits((vector.packedValue() and 0xFFFFFFFFL).toInt())
                )
            }
        }
    }
}
