/*
 * Combines two-argument lambdas into one Function2 keyed by kind, each casting p1 and p2 to fixed
 * types. Kinds 1 and 2 are state reducers. Each takes the current home screen state plus a newly
 * observed value and returns a copy built by copyWithDefaults with that value in place. Kind 3
 * appends a marker callback to an expression's argument list, and the remaining kinds forward to
 * Compose layout, saver and Stripe helpers. No branch keeps state between calls.
 */
package app.actions

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.LinkAnnotation
import app.camera2.CameraProperties
import app.contentcard.ContentCard
import com.stripe.android.link.ui.`ComposableSingletons$LinkAppBarKt`
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import config.Onboarding
import expressions.Expression
import io.bratavo.voi.home.HomeScreenViewModel
import io.bratavo.voi.home.HomeViewModel
import mapmarkers.MarkerCallback
import markers.Marker

// Shared two-argument lambda; [kind] selects which body runs.
class DispatchingFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val supportedModes = p1 as List<*>
                val fallback = p2 as CameraProperties
                // Returns Unit after the casts, so a wrong argument type still throws here.
                return Unit
            }

            1 -> {
                val state = p1 as HomeViewModel.HomeScreenState
                // Example: with a content card present, the onboarding value passed on is null;
                // with no card it is state.pendingOnboarding and the card goes in as null.
                val cards = p2 as ContentCard?
                val title = if (cards != null) null else state.pendingOnboarding
                // The two trailing masks mark which fields keep their current value.
                return HomeViewModel.HomeScreenState.copyWithDefaults(
                    state,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    cards,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    false,
                    false,
                    title,
                    false,
                    null,
                    null,
                    false,
                    2147450879,
                    15
                )
            }

            2 -> {
                val state = p1 as HomeScreenViewModel.State
                // Any non-null session sets the flag to true; a null session gives false.
                val onboardingOpened = (p2 as Onboarding.Session?) != null
                return HomeScreenViewModel.State.copyWithDefaults(
                    state,
                    null,
                    false,
                    null,
                    false,
                    false,
                    false,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    null,
                    null,
                    onboardingOpened,
                    false,
                    false,
                    null,
                    false,
                    null,
                    null,
                    null,
                    1069547519
                )
            }

            3 -> {
                val scope: Expression.Builder = p1 as Expression.ArgumentsBuilder
                val marker = p2 as Marker
                // Each call wraps the marker in a new MarkerCallback with 5 and appends it, so
                // repeated calls add repeated arguments to the same list.
                val callback = MarkerCallback(marker, 5)
                val arguments = scope.arguments
                arguments.add(Expression.of(callback))
                return Unit
            }

            4 -> {
                val modifier = p1 as Modifier
                p2 as Float
                // The float in p2 is cast, but the call always passes 1.0f.
                return androidx.compose.foundation.layout.n_2.c(modifier, 1.0f)
            }

            5 -> {
                val saverScope = p1 as SaverScope
                val urlAnnotation = p2 as LinkAnnotation.Clickable
                // The result is a two-element list: the annotation's d() value first, then its b()
                // value passed with h_2.j and the saver scope to h_2.a.
                return arrayListOf<Any?>(
                    urlAnnotation.d(),
                    androidx.compose.ui.text.h_2.a(
                        urlAnnotation.b(),
                        androidx.compose.ui.text.h_2.j,
                        saverScope
                    )
                )
            }

            6 -> {
                val measurable = p1 as IntrinsicMeasurable
                val availableWidth = p2 as Int
                // Forwards the Int in p2 unchanged to x on the measurable.
                return measurable.x(availableWidth)
            }

            7 -> {
                val saverScope = p1 as SaverScope
                // The saver scope is cast, but only the grid state is passed on.
                return LazyStaggeredGridState.f(p2 as LazyStaggeredGridState)
            }

            8 -> {
                return `ComposableSingletons$LinkAppBarKt`.c(p1 as Composer, p2 as Int)
            }

            else -> {
                val rawPayload = p1 as String
                val coordinates = p2 as LayoutCoordinates
                // The string and coordinates go to the Stripe layout helper in the order received.
                return PaymentMethodEmbeddedLayoutUIKt.v(rawPayload, coordinates)
            }
        }
    }
}
