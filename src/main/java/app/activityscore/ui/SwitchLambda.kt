/*
 * Maps one argument to one result for one of twenty-eight cases, chosen by id and with no captured
 * state. Several cases ignore their argument or return it, its class, or a simple wrapper around
 * it. Others fill in a layer, whitelist, keyframe or updater object that they receive. The rest
 * call a static helper, deserialize an error by reflection, find the Activity behind a composition
 * context, or read or wrap a feature flag.
 */
package app.activityscore.ui

import V0.z1_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.LineBreak
import app.actions3.ExpressionLambda
import app.feature.config.OverriddenValue
import app.functions.ArgumentLambda
import app.functions.ScootersFilter
import app.geo.ZoneInfo
import app.lambdas2.IconName
import app.state.ScreenViewModel
import app.state3.ChainRootBuilder
import com.stripe.android.core.model.Country
import com.stripe.android.link.serialization.PopupPayload
import com.stripe.android.link.ui.signup.j
import com.stripe.android.link.ui.updatecard.`ComposableSingletons$UpdateCardScreenKt`
import com.stripe.android.link.ui.wallet.l
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedSelectionChooser
import com.stripe.android.paymentsheet.CardUpdateParams
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionViewState
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.DefaultCvcRecollectionInteractor
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.uicore.elements.AddressTextFieldController
import com.stripe.android.uicore.elements.CountryConfig
import com.stripe.android.uicore.elements.bottomsheet.a
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import ng.a_2
import org.json.JSONObject
import qg.r

class SwitchLambda(
    val id: Int
) : Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?
    ): Any? {
        // Ids 0 to 26 have their own branches, and any other id unwraps an OverriddenValue. A
        // mismatched argument type throws ClassCastException.
        when (this.id) {
            0 -> {
                // Returns the same Int, but only after checking that the argument really is an
                // Int.
                return (p1 as Int)
            }
            1 -> {
                // Returns the runtime class of the state, so each subtype gives a different
                // KClass.
                return (p1 as AddStripeCardViewModel.State)::class
            }
            2 -> {
                return Unit
            }
            3 -> {
                // Passes the parking spot mini icon id to `y`, then configures the layer. The
                // builder named "all" gets ArgumentLambda(4) through `f` and ExpressionLambda(6)
                // through `l`, and its built result is passed to `a`.
                val layer = p1 as r
                layer.y(IconName.PARKING_SPOT_MINI_ICON.iconId())
                layer.u()
                layer.w(a_2.c(ChainRootBuilder(3)))
                val allBuilder = a_2.c_2("all")
                allBuilder.f(
                    ArgumentLambda(4)
                )
                allBuilder.l(
                    ExpressionLambda(6)
                )
                layer.a(allBuilder.a())
                return Unit
            }
            4 -> {
                val builder = p1 as WhitelistedKeyBuilder
                builder.b("vaultOnSuccess")
                builder.b("vaultOnAgreement")
                // "options" is registered together with a nested configuration function, while the
                // other three keys are registered by name alone.
                builder.a(
                    "options",
                    ScootersFilter(4)
                )
                builder.b("orderedAllowedCardNetworks")
                return Unit
            }
            5 -> {
                // The Int is wrapped unchanged into the style value, and the same holds for
                // LineBreak in the next case.
                return FontStyle(p1 as Int)
            }
            6 -> {
                return LineBreak(p1 as Int)
            }
            7 -> {
                val jsonObject = p1 as JSONObject
                // The deserializer is kept in a static field of the model class
                val declaredField = APIError.ValidationError::class.java.getDeclaredField("c")
                // The field type is checked before reading, so a field of another type gives an
                // IllegalStateException with a clear message instead of a cast failure.
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                // `get(null)` reads the field without an instance, which works only for a static
                // field.
                val obj = declaredField.get(null)
                return (obj as JSONObjectDeserializer<*>).a(jsonObject) as APIError.ValidationError
            }
            8 -> {
                val updater = p1 as ii.v_2.c_2
                updater.b = ak.y_2.b_2.e_2
                return Unit
            }
            9 -> {
                return Unit
            }
            10 -> {
                val list = p1 as List<*>
                // The list must hold at least two items: a Float at index 0 and a Boolean at index
                // 1. For example, [12.5f, true] gives a vertical position with value 12.5.
                val orientation = if (list[1] as Boolean) {
                    Orientation.Vertical
                } else {
                    Orientation.Horizontal
                }
                return TextFieldScrollerPosition(orientation, list[0] as Float)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val config = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                // The pairs passed to `b` step the value by 90, from 90 to 360. Each value appears
                // at two times 1200 apart, with 300 between one value's last time and the next
                // value's first time. The last time, 6000, equals the number assigned here. Only
                // the first pair gets its own `b` set.
                config.a = 6000
                config.b(300, 90.0f).b = a1.s_2.c
                config.b(1500, 90.0f)
                config.b(1800, 180.0f)
                config.b(3000, 180.0f)
                config.b(3300, 270.0f)
                config.b(4500, 270.0f)
                config.b(4800, 360.0f)
                config.b(6000, 360.0f)
                return Unit
            }
            12 -> {
                // Ids 12 to 21 and 25 cast the argument and return whatever the named helper
                // returns.
                return j(p1 as SemanticsPropertyReceiver)
            }
            13 -> {
                return `ComposableSingletons$UpdateCardScreenKt`.e(p1 as CardUpdateParams)
            }
            14 -> {
                return l(p1 as AnimatedContentTransitionScope<*>)
            }
            15 -> {
                return DefaultEmbeddedSelectionChooser.a(p1 as PaymentSelection)
            }
            16 -> {
                return PaymentSheetViewModel.m(p1 as PaymentMethodMetadata)
            }
            17 -> {
                return DefaultCvcRecollectionInteractor.a(p1 as CvcRecollectionViewState)
            }
            18 -> {
                return DefaultPaymentMethodVerticalLayoutInteractor.j(p1 as WalletsState)
            }
            19 -> {
                return AddressTextFieldController.c(p1 as Boolean)
            }
            20 -> {
                return CountryConfig.b(p1 as Country)
            }
            21 -> {
                return a(p1 as z1_2)
            }
            22 -> {
                // Walks the context wrappers until an activity is found
                var local = with(p1 as CompositionLocalAccessorScope) { LocalContext.currentValue } as Context?
                while (local is ContextWrapper) {
                    if (local is Activity) {
                        // Activity is itself a ContextWrapper, so it is checked inside the loop
                        // before unwrapping further.
                        return local
                    }
                    local = local.baseContext
                }
                // Returns null if the local context is null, or if the chain reaches a context
                // that is not a wrapper before any Activity is found.
                return null
            }
            23 -> {
                val updater = p1 as ii.v_2.c_2
                // Passes `a` a value wrapping a camera-type error whose message says that the
                // audio recording permission was not granted.
                updater.a(
                    app.connection.N_2.b_2.c_2(
                        InternalErrorInfo.CameraErrorInfo("Audio recording permission is required but was not granted.")
                    )
                )
                return Unit
            }
            24 -> {
                // The argument is ignored, and every call creates a new view model instance.
                return ScreenViewModel()
            }
            25 -> {
                return PopupPayload.c(p1 as wx.d_2)
            }
            26 -> {
                val zone = p1 as ZoneInfo
                // The result is true only when the zone's feature flags contain this exact string.
                return OverriddenValue(zone.featureFlags.contains("oyster_wallet_payg_selector_enabled"))
            }
            else -> {
                // The flag value must be a Boolean; a null or any other type throws at the cast.
                return (p1 as OverriddenValue<*>).value as Boolean
            }
        }
    }
}
