/*
 * Gathers a set of no-argument lambdas into one Function0, with kind choosing which value each
 * call produces. Most kinds return the result of a single static or companion call into the Braze,
 * Stripe, Primer or Compose libraries, and this class does not cache it, so every invocation makes
 * that call again. Kinds 0, 9, 12 and 17 return Unit, kind 2 builds an m0_2 for the MobilePay
 * destination, and kind 4 builds a factory from a FactoryBuilder. The class holds no state besides
 * kind, so an instance always runs the same branch.
 */
package app.actions

import androidx.compose.material3.G2_2
import builders.FactoryBuilder
import com.braze.Braze
import com.braze.configuration.RuntimeAppConfigurationProvider
import com.braze.managers.g0_2
import com.braze.models.inappmessage.InAppMessageBase
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.stripe.android.link.ui.`ComposableSingletons$LinkAppBarKt`
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkInlineSignupKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import com.stripe.android.ui.core.elements.events.CardBrandDisallowedReporterKt
import factories.FactoryFunction
import io.primer.android.Primer
import io.primer.android.core.logging.BlacklistedHttpHeaderProviderRegistry
import io.primer.android.core.logging.di.HttpLogObfuscationContainer
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination
import viewmodels.ScreenHost
import vx.m0_2

// Shared no-argument lambda; [kind] selects which body runs.
class DispatchingFunction0(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0 to 28 each have their own branch; any other value, negative included, reaches
        // the else branch.
        when (kind) {
            // The Unit-returning kinds do nothing else, so invoking them has no side effect.
            0 -> {
                return Unit
            }

            1 -> {
                return BrazeInAppMessageManager.N()
            }

            2 -> {
                // Pairs the fully qualified class name of ManagePaymentDestination.MobilePay with
                // that object and an empty annotation array.
                return m0_2(
                    "io.bratavo.voi.payment.ui.add.ManagePaymentDestination.MobilePay",
                    ManagePaymentDestination.MobilePay,
                    arrayOf<Annotation>()
                )
            }

            3 -> {
                return DefaultInAppMessageViewLifecycleListener.g()
            }

            4 -> {
                // A new builder is made on each call, so registrations never accumulate across
                // invocations.
                val builder = FactoryBuilder()
                builder.register(
                    ScreenHost.HostViewModel::class,
                    FactoryFunction(2)
                )
                // build runs only after the single HostViewModel registration above.
                return builder.build()
            }

            5 -> {
                return InAppMessageHtmlBaseView.a()
            }

            6 -> {
                return Braze.T0()
            }

            7 -> {
                return Braze.j0()
            }

            8 -> {
                return Braze.Companion.q()
            }

            9 -> {
                return Unit
            }

            10 -> {
                return RuntimeAppConfigurationProvider.b()
            }

            11 -> {
                return com.braze.events.a_2.W()
            }

            12 -> {
                return Unit
            }

            13 -> {
                return g0_2.b()
            }

            14 -> {
                return com.braze.managers.r.k()
            }

            15 -> {
                return InAppMessageBase.i()
            }

            16 -> {
                return com.braze.models.outgoing.d_2.a()
            }

            17 -> {
                return Unit
            }

            18 -> {
                // Returns a stored field rather than calling a function, so the value is whatever
                // that field holds when the lambda runs.
                return G2_2.b_2.a
            }

            19 -> {
                return com.braze.models.response.m_2.a()
            }

            20 -> {
                val companion = HttpLogObfuscationContainer.Companion
                // Each call constructs a new registry instance.
                return BlacklistedHttpHeaderProviderRegistry()
            }

            21 -> {
                return `ComposableSingletons$LinkAppBarKt`.f()
            }

            22 -> {
                return `ComposableSingletons$LinkInlineSignupKt`.a()
            }

            23 -> {
                return `ComposableSingletons$PollingScreenKt`.i()
            }

            24 -> {
                return CardBrandDisallowedReporterKt.a()
            }

            25 -> {
                return Primer.a()
            }

            26 -> {
                return BrazeNotificationUtils.t()
            }

            27 -> {
                return BrazePushReceiver.Companion.c()
            }

            28 -> {
                return com.braze.requests.g_2.l()
            }

            else -> {
                // Kind 29 and every other unlisted value end here.
                return com.braze.requests.framework.g_2.h()
            }
        }
    }
}
