package io.bratavo.voi.pendingPayments

import analytics.PaymentRedirectEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import dagger.hilt.android.AndroidEntryPoint
import pendingpayments.GooglePayReadyAdapter
import pendingpayments.GooglePayResultAdapter
import app.databinding.ThreeDSPaymentBinding
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.ViewEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.AdyenPaymentMethod
import payment.PaymentMethodType
import app.navigation2.NavigationHelper
import paymentoptions.PaymentMethodKind
import app.payment3.StripeClient
import app.payment2.RenderedFeaturesAction
import app.payment2.ThreeDsVerifier
import threedsconfig.ThreeDsConfig

/**
 * Hosts the verification or redirect step for one pending payment. Stripe, Braintree or Adyen is
 * picked from the pending payment state.
 */
@AndroidEntryPoint
class ThreeDSPaymentFragment : Hilt_ThreeDSPaymentFragment() {
    lateinit var threeDSLauncher: ThreeDsVerifier

    @Inject
    lateinit var paymentFactory: StripeClient

    lateinit var googlePayLauncher: GooglePayLauncher

    @Inject
    lateinit var paymentHelper: NavigationHelper

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results with data are passed to the Stripe client, which reports back through
        // this fragment's view model.
        if (data != null) paymentFactory.handlePaymentResult(requestCode, data, PaymentCallback(this))
    }

    /**
     * Hands the Stripe result callback the fragment whose view model receives the outcome.
     */
    class PaymentCallback(val fragment: ThreeDSPaymentFragment)

    val viewModel: ThreeDSPaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "request_id" argument, nothing is started.
        arguments?.getString("request_id")?.also { requestId ->
            val model = viewModel
            val viewState = model.viewState
            // The flow is only initialised once
            if (viewState.value != null) return

            val pendingPayments = model.pendingPayments
            var stripePayment: PendingPaymentsState.Stripe3dsPayment? = null
            var braintreePayment: PendingPaymentsState.Braintree3dsPayment? = null
            var adyenPayment: PendingPaymentsState.AdyenPayment? = null
            // Stripe wins over Braintree, and Braintree over Adyen. Only one payment is handled
            // even if several are pending.
            when {
                pendingPayments.stripe3dsPayment.value != PendingPaymentsState.None ->
                    stripePayment = pendingPayments.stripe3dsPayment.value as PendingPaymentsState.Stripe3dsPayment
                pendingPayments.braintree3dsPayment.value != PendingPaymentsState.None ->
                    braintreePayment = pendingPayments.braintree3dsPayment.value as PendingPaymentsState.Braintree3dsPayment
                pendingPayments.adyenPayment.value != PendingPaymentsState.None ->
                    adyenPayment = pendingPayments.adyenPayment.value as PendingPaymentsState.AdyenPayment
                else -> {
                    model.errorReporter.report(NonFatalError.ThreeDSPaymentInvalidState)
                    model.closeWithError()
                }
            }

            // A non-null view state marks the flow as started, so a re-created fragment with the
            // same view model returns at the guard above.
            viewState.value =
                ThreeDSPaymentViewModel.ViewState(
                    false,
                    stripePayment,
                    braintreePayment,
                    adyenPayment,
                    null,
                    requestId,
                    null,
                    null,
                    null,
                )
            // Payment results reach the view model only while the view state has active observers.
            viewState.addSource(pendingPayments.paymentResult) { result ->
                model.onPaymentResultChanged(result)
            }

            if (stripePayment != null) {
                val stripeAccount = stripePayment.stripeAccount
                // The account must be set before the next action or Google Pay runs.
                model.paymentFactory.initialize(stripeAccount)
                val paymentMethodType = model.paymentMethodType
                // Only CARD and GOOGLE_PAY can do 3DS here. Any other type, including null, is
                // reported and closes the screen.
                when (paymentMethodType) {
                    PaymentMethodType.CARD ->
                        model.handleNextAction(stripePayment.clientSecret, stripeAccount)
                    PaymentMethodType.GOOGLE_PAY ->
                        model.launch { model.startGooglePayFlow() }
                    else -> {
                        model.errorReporter.report(
                            NonFatalError.UnsupportedPaymentMethodTypeFor3ds(paymentMethodType?.apiName),
                        )
                        model.closeWithError()
                    }
                }
            }

            if (braintreePayment != null) {
                val clientToken = braintreePayment.clientToken
                // With a null client token, nothing is launched and the screen stays as set above.
                if (clientToken != null) {
                    model.launch { model.startBraintree3ds(clientToken) }
                }
            }

            if (adyenPayment != null) {
                val events = model.events
                // An already finished Adyen payment closes the screen instead of redirecting
                // again.
                if (model.state.isFinished) {
                    events.value = ViewEvent.Close
                    return
                }
                // Throws IllegalArgumentException if the state has no Adyen payment.
                val payment = requireNotNull(model.state.adyenPayment)

                val updatedState = viewState.value?.copy(returnUrl = model.paymentConfigProvider.config?.returnUrl)
                // Assigned only on change, to avoid re-emitting an equal state.
                if (viewState.value != updatedState) {
                    viewState.value = updatedState
                }

                val method = payment.method
                val kind =
                    when (method) {
                        AdyenPaymentMethod.Bancontact -> PaymentMethodKind.BANCONTACT
                        AdyenPaymentMethod.Cyrazo -> PaymentMethodKind.CYRAZO
                    }
                // When the method is available, the bank step is shown, the redirect is tracked,
                // and the redirect URL is opened in the browser.
                if (model.paymentMethodAvailability.isAvailable(kind)) {
                    model.updateLoadingStep(ThreeDSPaymentViewModel.LoadingStep.CONNECT_TO_BANK)
                    val methodName =
                        when (method) {
                            AdyenPaymentMethod.Bancontact -> "bancontact"
                            AdyenPaymentMethod.Cyrazo -> "cyrazo"
                        }
                    model.analytics.track(PaymentRedirectEvent(methodName, "adyen", payment.amount))
                    events.value = ViewEvent.OpenUrl(payment.redirectUrl)
                    return
                }

                // The payment method is not available, so the user is told why
                val methodNameRes =
                    when (method) {
                        AdyenPaymentMethod.Bancontact -> 2132017360
                        AdyenPaymentMethod.Cyrazo -> 2132022135
                    }
                val resourceProvider = model.resourceProvider
                val message = resourceProvider.getString(2132017319, resourceProvider.getString(methodNameRes))
                events.value = ViewEvent.ShowMessage(message)
                return
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v: ThreeDSPaymentBinding = ThreeDSPaymentBinding.inflate(inflater)
        v.lifecycleOwner = viewLifecycleOwner
        v.paymentModel = viewModel
        return v.root
    }

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is swallowed while the state is not closable, unless an Adyen payment has
                // finished.
                if (!viewModel.state.isClosable &&
                    (viewModel.state.adyenPayment == null || !viewModel.state.isFinished)
                ) {
                    // The user will be forced to remain on this page in order to be informed about the current state
                } else {
                    viewModel.events.value = ViewEvent.Close
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        // Events set in onCreate before the view exists are still delivered, since LiveData gives
        // a new observer its latest value.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ViewEvent.Close ->
                    requireActivity().finish()
                is ViewEvent.OpenUrl ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                is ViewEvent.ShowMessage ->
                    Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }

        // The launchers are lateinit, so using them before this point throws
        // UninitializedPropertyAccessException.
        threeDSLauncher = ThreeDsVerifier(this)

        threeDSLauncher.threeDsConfig =
            ThreeDsConfig(
                this,
                RenderedFeaturesAction(
                    threeDSLauncher,
                    viewModel.nonceListener,
                ),
            )

        googlePayLauncher = GooglePayLauncher(
            this,
            GooglePayLauncher.Config(
                GooglePayEnvironment.Production,
                "SE",
                getString(2132022264),
            ),
            GooglePayReadyAdapter(this),
            GooglePayResultAdapter(this),
        )
    }

    companion object
}
