/*
 * Adapts a single-argument callback to one of two targets, chosen by kind. Kind 0 casts the
 * argument to EmbedAction, hands it with the four captured values to
 * PaymentNavigation.handleNavigationEvent and returns Unit. Any other kind casts the argument to
 * CreationExtras and returns the result of SignUpViewModel.a.
 */
package app.payments.nav

import analytics.EventTracker
import androidx.lifecycle.viewmodel.CreationExtras
import app.oyster.embed.EmbedRegistry
import app.payment.button.EmbedAction
import app.util3.ListHolder
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.ui.signup.SignUpViewModel
import subscription.navigation.SolvaRenDestination

class ActionCallback(
    private val instance: Any,
    private val location: Any,
    private val text: Any,
    private val callback: Function<*>,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(value: Any?): Any? {
        // Each cast fails with a ClassCastException when the captured values do not match the
        // chosen kind, so the constructor arguments must be built for that kind.
        return when (kind) {
            0 -> {
                val effect = value as EmbedAction
                PaymentNavigation.handleNavigationEvent(
                    this.instance as EmbedRegistry,
                    this.location as ListHolder<SolvaRenDestination>,
                    this.text as EventTracker,
                    this.callback as () -> Unit,
                    effect
                )
                Unit
            }
            else -> {
                val creationExtras = value as CreationExtras
                SignUpViewModel.a(
                    this.instance as NativeLinkComponent,
                    this.location as (CreationExtras) -> Any,
                    this.text as (CreationExtras) -> Any,
                    this.callback as kotlin.jvm.functions.Function1<CreationExtras, Any>,
                    creationExtras
                )
            }
        }
    }
}
