/*
 * Chooses one of seven bodies by kind. Unlike the other dispatchers it holds no captured target,
 * so each body works only from its two arguments. Bodies compute a value, copy a state with one
 * field replaced, or, for kind 2, append a filter expression to a match scope and return Unit.
 */
package app.compose.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import app.state3.ChainRoot
import app.user.Profile
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$SavedPaymentMethodTabKt`
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.onboarding.OnboardingManager
import java.util.UUID
import karta.ArrayCodecKt
import karta.MarkerRef
import karta.MarkerType

/**
 * Two-argument function whose body is chosen by [kind].
 *
 * @see InsetsPaddingLayout
 */
class ComposeMiscDispatcher(kind: Int) : Function2<Any?, Any?, Any?> {

    @JvmField
    val kind: Int = kind

    /**
     * Any kind other than 0 to 5 copies the onboarding state, setting hadSuccessfulRide to null
     * when the profile is null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (p1 as WindowInsets).c(p2 as Density)
        1 -> (p1 as HomeViewModel2.HomeScreenState).copy(uuid = p2 as UUID)
        2 -> {
            val scope = p1 as ChainRoot.MatchScope
            val marker = p2 as MarkerRef
            val arguments = scope.arguments
            // Builds the expression: marker key != HIDDEN
            val expression = ChainRoot.MatchScope("!=")
            // The property is appended before the literal, so the operands go in key-then-HIDDEN
            // order, and only the built result is added to the scope's arguments.
            ArrayCodecKt.appendProperty(expression, marker.key)
            ArrayCodecKt.appendLiteral(expression, MarkerType.HIDDEN)
            arguments.add(expression.build())
            Unit
        }
        3 -> {
            val modifier = p1 as Modifier
            // The float argument is only type-checked; the helper always receives 1.0f.
            p2 as Float
            androidx.compose.foundation.layout.n_2.c(modifier, 1.0f)
        }
        4 -> `ComposableSingletons$SavedPaymentMethodTabKt`.f(p1 as Composer, p2 as Int)
        5 -> PaymentMethodEmbeddedLayoutUIKt.e(p1 as String, p2 as LayoutCoordinates)
        else -> (p1 as OnboardingManager.State2).copy(hadSuccessfulRide = (p2 as Profile?)?.hadSuccessfulRide)
    }
}
