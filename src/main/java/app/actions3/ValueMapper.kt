/*
 * Gives one Function1 type that runs one of many small transforms picked by selector: flag checks,
 * negation, animation and layer setup, form helper calls, state updates and a list maximum. Each
 * branch casts arg to the type it expects, so a wrong argument fails at the cast.
 */
package app.actions3

import androidx.compose.ui.input.pointer.c_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import anim.ExitOffsetProvider
import app.compose.layout.ActionDispatcher
import app.geo.ZoneInfo
import app.lambdas.LambdaDispatcher
import app.lambdas2.IconName
import com.stripe.android.core.model.Country
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.link.ui.wallet.WalletUiState
import com.stripe.android.link.ui.wallet.WalletViewModel
import com.stripe.android.payments.core.authentication.RealRedirectResolver
import com.stripe.android.paymentsheet.addresselement.AddressFormController
import com.stripe.android.ui.core.elements.IbanConfig
import com.stripe.android.uicore.elements.CountryConfig
import com.stripe.android.uicore.elements.SameAsShippingController
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import results.ValueResult
import transitions.EnterOffsetProvider
import vehicles.CurrentRideVehicle
import kotlin.text.MatchResult
import javax.net.ssl.HttpsURLConnection

// Maps its argument through one of several functions, chosen by selector
class ValueMapper(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (selector) {
        0 -> {
            // True when arg is null or its b() differs from c_2.c, and false only on a match.
            val type = arg as c_2?
            !(type != null && type.b() == c_2.c)
        }
        1 -> androidx.compose.animation.g_2.d(
            androidx.compose.animation.core.a_2.d(700, 0, null, 6),
            2
        )
        2 -> Unit
        // Negation: 5 gives -5, while Int.MIN_VALUE overflows back to itself.
        3 -> -(arg as Int)
        4 -> Unit
        5 -> -(arg as Int)
        6 -> androidx.compose.animation.d_2.d(
            androidx.compose.animation.g_2.k(EnterOffsetProvider(0)),
            androidx.compose.animation.g_2.m(ExitOffsetProvider(2))
        )
        // Configures the layer in place and returns Unit. The builder made with "all" is built and
        // added through a().
        7 -> {
            val layer = arg as qg.r
            layer.y(IconName.PARKING_SPOT_ICON.iconId())
            layer.u()
            layer.w(ng.a_2.b_2.c(NumberUpdateAction(3)))
            val builder = ng.a_2.c_2("all")
            builder.g(LambdaDispatcher(4))
            layer.a(builder.a())
            Unit
        }
        8 -> {
            (arg as WhitelistedKeyBuilder).a("button", ActionDispatcher(8))
            Unit
        }
        // Fails when first is null or not a Boolean.
        9 -> (arg as Pair<*, *>).first as Boolean
        10 -> Unit
        11 -> {
            S1.y_2.n(arg as SemanticsPropertyReceiver, 0)
            Unit
        }
        12 -> LinkControllerInteractor.j(arg as LinkControllerInteractor.State)
        13 -> WalletViewModel.b(arg as WalletUiState)
        14 -> RealRedirectResolver.a(arg as HttpsURLConnection)
        15 -> AddressFormController.a(arg as List<*>)
        16 -> IbanConfig.a(arg as MatchResult)
        17 -> CountryConfig.a(arg as Country)
        18 -> SameAsShippingController.a(arg as Boolean)
        19 -> {
            val scope = arg as ii.v_2.c_2
            // Only a state of that type is replaced, by the copy s() returns with null and 251.
            // Any other value is left as it is.
            val state = scope.b as? com.jalrador.sdk2.inquiry.selfie.q_2.f_2
            if (state != null) {
                scope.b = com.jalrador.sdk2.inquiry.selfie.q_2.f_2.s(state, null, 251)
            }
            Unit
        }
        20 -> {
            (arg as ii.v_2.c_2).a(app.connection.N_2.b_2.c_2(InternalErrorInfo.NoDiskSpaceErrorInfo()))
            Unit
        }
        21 -> (arg as CurrentRideVehicle).details
        22 -> {
            // Returns the largest element as a Double, or null for an empty list. For example, [3,
            // 7.5, 2] gives 7.5, and a NaN element makes the result NaN through Math.max.
            val iterator = (arg as List<*>).iterator()
            var max: Any? = null
            if (iterator.hasNext()) {
                var value = (iterator.next() as Number).toDouble()
                while (iterator.hasNext()) {
                    value = Math.max(value, (iterator.next() as Number).toDouble())
                }
                max = value
            }
            max
        }
        23 -> Unit
        24 -> ValueResult((arg as ZoneInfo).flags.contains("add_payment_method_nudge_enabled"))
        else -> {
            // Reached by selector 25 and above or by any negative one. false gives
            // ValueResult(false), while true or null give ValueResult(null).
            val flag = arg as Boolean?
            ValueResult(if (flag == false) flag else null)
        }
    }
}
