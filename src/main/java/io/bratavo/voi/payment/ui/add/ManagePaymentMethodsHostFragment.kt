/*
 * Hosts the Compose payment-method management flow inside a Fragment, choosing its first screen
 * from the fragment arguments. onCreate builds the card and redirect handlers. onViewCreated
 * builds the controller and the Google Pay host once the view exists, and registers a back handler
 * that pops this host with a result. Card setup results that arrive through onActivityResult go to
 * the Stripe holder, but only while it holds a pending callback.
 */
package io.bratavo.voi.payment.ui.add

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import app.navigation2.NavigationHelper
import app.payment.AvailablePaymentMethodContext
import app.payment.lambdas.ManagePaymentMethodsController
import app.payment.redirect.PaymentRedirectCoordinator
import app.ui.theme3.ThemedSurface
import app.camera.ui.PayPalPaymentHandler
import app.payment3.StripeClient
import dagger.hilt.android.AndroidEntryPoint
import googlepay.GooglePayHost
import io.bratavo.voi.R
import io.bratavo.voi.payment.ui.add.card.stripe.StripeCardFactoryHolder
import javax.inject.Inject

@AndroidEntryPoint
class ManagePaymentMethodsHostFragment : Hilt_ManagePaymentMethodsHostFragment() {

    @Inject lateinit var paymentRedirectCoordinator: PaymentRedirectCoordinator
    @Inject lateinit var navigationHelper: NavigationHelper
    @Inject lateinit var paymentFactory: StripeClient

    /**
     * Created in onCreate; StripeSetupIntentConfirmer stores a pending cardCallback here, which
     * onActivityResult later reads.
     */
    internal lateinit var stripeHandler: StripeCardFactoryHolder
    lateinit var redirectHandler: PayPalPaymentHandler
    lateinit var braintree3DSHandler: ManagePaymentMethodsController
    lateinit var googlePayHandler: GooglePayHost

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no pending callback, the result is ignored; otherwise the lazy factory is resolved
        // and given the request code and data.
        stripeHandler.cardCallback?.let {
            stripeHandler.lazyPaymentFactory.value.onSetupResult(requestCode, data, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stripeHandler = StripeCardFactoryHolder(hostFragment = this, paymentClient = paymentFactory)
        redirectHandler = PayPalPaymentHandler(this, paymentRedirectCoordinator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing bundle or key reads as false, so with no arguments the flow opens on
        // EditPayments without auto-close.
        val isPaymentAddOnly = arguments?.getBoolean("io.bratavo.payment_add_only", false) ?: false
        val autoCloseAfterSet = arguments?.getBoolean("io.bratavo.auto_close_after_set_default", false) ?: false
        // Example: with payment_add_only true and a context string, the flow opens Picker with the
        // parsed context; if fromString yields null, Picker gets a null context.
        val initialState = if (isPaymentAddOnly) {
            val contextString = arguments?.getString("io.bratavo.available_payment_method_context")
            val context = AvailablePaymentMethodContext.fromString(contextString)
            ManagePaymentDestination.Picker(context = context?.context())
        } else {
            ManagePaymentDestination.EditPayments(autoCloseAfterSet)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedSurface {
                    ManagePaymentMethodsContent(
                        destination = initialState,
                        fragment = this@ManagePaymentMethodsHostFragment
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here, not in onCreate, so this field is uninitialized before the view exists
        // and throws if read earlier.
        braintree3DSHandler = ManagePaymentMethodsController(this)
        // Takes braintree3DSHandler, so it must be built after the line above.
        googlePayHandler = GooglePayHost(this, braintree3DSHandler)
        // Tied to viewLifecycleOwner so the back handler stops with the view; back leaves the host
        // as the flow's own back does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Pops back with a result toward the R.id.payment_manual_billing destination, through
            // the injected helper.
            navigationHelper.popBackWithResult(this@ManagePaymentMethodsHostFragment, R.id.payment_manual_billing)
        }
    }
}
