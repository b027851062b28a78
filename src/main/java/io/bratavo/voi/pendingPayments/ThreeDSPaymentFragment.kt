/*
 * Runs the pending-payment confirmation screen. On creation it picks whichever of the Stripe,
 * Braintree or Adyen pending states is set, seeds the view model's state once with it and the
 * request id, and posts a view event that starts the matching flow. The observer attached in
 * onViewCreated turns each event into an action: Stripe card confirmation, Google Pay
 * presentation, Braintree 3-D Secure verification, opening an external URI, a toast, or popping
 * back with a result. Debt results from the keeper reach the view model through a LiveData source,
 * and Stripe activity results come back through the Stripe client.
 */
package io.bratavo.voi.pendingPayments

import analytics.PaymentEvent as PaymentRedirectEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import dagger.hilt.android.AndroidEntryPoint
import pendingpayments.GooglePayReadyAdapter
import pendingpayments.GooglePayResultAdapter
import app.databinding.ThreeDSPaymentBinding
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.ViewEvent
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.FlowStep
import io.bratavo.voi.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.AdyenPaymentMethod
import pendingpayments.PaymentMethod as PaymentMethodType
import app.navigation2.NavigationHelper
import app.navigation2.PaymentApp as PaymentMethodKind
import app.payment3.StripeClient
import app.payment2.CardNonce
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import app.payment2.ThreeDsLauncherCallback
import app.payment2.ThreeDsVerifier
import com.braintreepayments.api.threedsecure.ThreeDSecureLauncher
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory
import io.bratavo.voi.pendingPayments.PendingPayment as PendingPaymentsState

@AndroidEntryPoint
class ThreeDSPaymentFragment : Hilt_ThreeDSPaymentFragment() {
    /**
     * The Stripe client is initialised with the payment's account, confirms card payments and
     * receives activity results.
     */
    @Inject
    lateinit var paymentFactory: StripeClient

    /**
     * Assigned only for a Stripe payment using Google Pay, and read only by the Google Pay event.
     */
    lateinit var googlePayLauncher: GooglePayLauncher

    /**
     * Built anew in each onViewCreated together with its ThreeDSecureLauncher, and used by the
     * Braintree verification event.
     */
    lateinit var threeDSLauncher: ThreeDsVerifier

    /**
     * Pops this screen off the back stack with a result when the close event arrives.
     */
    @Inject
    lateinit var paymentHelper: NavigationHelper

    /**
     * Results that carry no data are ignored after the superclass call.
     */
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

    /**
     * Scoped to this fragment, so its state outlives a configuration change, which lets onCreate
     * detect an already started flow.
     */
    internal val viewModel: ThreeDSPaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Nothing is set up without a request_id argument; the id is kept in the seeded state.
         */
        arguments?.getString("request_id")?.also { requestId ->
            val model = viewModel
            // _state takes both direct writes and a source below; a null value marks a flow that
            // hasn't been started.
            val viewState = model._state
            // The flow is only initialised once
            if (viewState.value != null) return

            val pendingPayments = model.pendingPaymentsKeeper
            var stripePayment: PendingPaymentsState.Stripe3dsPayment? = null
            var braintreePayment: PendingPaymentsState.Braintree3dsPayment? = null
            var adyenPayment: PendingPaymentsState.AdyenPayment? = null
            // Stripe is checked first, then Braintree, then Adyen, and the first state that isn't
            // NoPayment wins; each cast assumes that state holds the matching subtype.
            when {
                pendingPayments.pendingState.value != PendingPaymentsState.NoPayment ->
                    stripePayment = pendingPayments.pendingState.value as PendingPaymentsState.Stripe3dsPayment
                pendingPayments.paymentState.value != PendingPaymentsState.NoPayment ->
                    braintreePayment = pendingPayments.paymentState.value as PendingPaymentsState.Braintree3dsPayment
                pendingPayments.adyenState.value != PendingPaymentsState.NoPayment ->
                    adyenPayment = pendingPayments.adyenState.value as PendingPaymentsState.AdyenPayment
                else -> {
                    // With no payment set, the error is reported and the pending payments finished
                    // with false, yet the state is still seeded below with all three payments
                    // null, so none of the flows that follow start.
                    model.errorsDispatcher.dispatch(NonFatalError.ThreeDSPaymentInvalidState)
                    model.finishPendingPayments(false)
                }
            }

            // After this assignment, a later onCreate returns early at the null check above.
            viewState.value =
                ThreeDSPaymentViewModel.State(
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
            // Each change of the keeper's debt state is forwarded to onPaymentResultChanged while
            // the state has active observers.
            viewState.addSource(pendingPayments.debtState) { result ->
                model.onPaymentResultChanged(result)
            }

            // Stripe is initialised with the payment's account before either confirmation path is
            // started.
            if (stripePayment != null) {
                val stripeAccount = stripePayment.stripeAccount
                paymentFactory.initStripe(stripeAccount)
                val paymentMethodType = stripePayment.paymentMethod
                when (paymentMethodType) {
                    PaymentMethodType.CARD ->
                        model.startCardConfirmation(stripePayment.clientSecret, stripeAccount)
                    // Google Pay is not presented here; the event waits for the observer and the
                    // launcher that onViewCreated sets up.
                    PaymentMethodType.GOOGLE_PAY ->
                        model.uiEvents.value = ViewEvent.StartPaymentConfirmationWithGooglePay(stripePayment.clientSecret)
                    else -> {
                        // Any other payment method reports an invalid state and closes the screen.
                        model.errorsDispatcher.dispatch(NonFatalError.ThreeDSPaymentInvalidState)
                        model.uiEvents.value = ViewEvent.CloseScreen
                    }
                }
            }

            if (braintreePayment != null) {
                val clientToken = braintreePayment.clientToken
                // Without a client token no verification starts, and the screen stays open with
                // only the seeded state.
                if (clientToken != null) {
                    model.setFlowStep(FlowStep.CONNECT_TO_BANK)
                    // The event carries the nonce and amount; the observer adds the UI type and
                    // render types from the stored Braintree payment.
                    model.uiEvents.value = ViewEvent.Initiate3DSVerification(
                        BraintreeManagerFactory.ThreeDSRequest.Parameters(braintreePayment.nonce, braintreePayment.amount),
                    )
                }
            }

            if (adyenPayment != null) {
                val events = model.uiEvents
                // If the state already reports FINISH_SETUP, the screen just closes and no
                // redirect is attempted.
                if (model.state.value?.flowStep == FlowStep.FINISH_SETUP) {
                    events.value = ViewEvent.CloseScreen
                    return
                }
                // The Adyen payment is read back from the state; requireNotNull throws
                // IllegalArgumentException if it is absent.
                val payment = requireNotNull(model.state.value?.adyenPayment)

                val method = payment.paymentType
                // A null payment type is treated as Cyrazo here and in both mappings below.
                val kind =
                    when (method) {
                        AdyenPaymentMethod.Bancontact -> PaymentMethodKind.BANCONTACT
                        AdyenPaymentMethod.Cyrazo, null -> PaymentMethodKind.CYRAZO
                    }
                // Only with the app installed does the redirect happen: the step becomes
                // CONNECT_TO_BANK, a redirect event is tracked with the method name, "adyen" and
                // the use case, and the observer opens the app URL with an ACTION_VIEW intent.
                if (model.thirdPartyAppsInfoProvider.isInstalled(kind)) {
                    model.setFlowStep(FlowStep.CONNECT_TO_BANK)
                    val methodName =
                        when (method) {
                            AdyenPaymentMethod.Bancontact -> "bancontact"
                            AdyenPaymentMethod.Cyrazo, null -> "cyrazo"
                        }
                    model.eventTracker.track(PaymentRedirectEvent(methodName, "adyen", payment.paymentUseCase))
                    events.value = ViewEvent.InvokeExternalUri(payment.paymentAppUrl)
                    return
                }

                // The payment method is not available, so the user is told why
                val methodNameRes =
                    when (method) {
                        // These integers are string resource ids, resolved through the resource
                        // provider's getString.
                        AdyenPaymentMethod.Bancontact -> 2132017360
                        AdyenPaymentMethod.Cyrazo, null -> 2132022135
                    }
                val resourceProvider = model.resourceProvider
                // The method's name is substituted into the formatted message, which the observer
                // shows as a long toast.
                val message = resourceProvider.getFormattedString(2132017319, resourceProvider.getString(methodNameRes))
                events.value = ViewEvent.ShowThirdPartyAppMissingDialog(message)
                return
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding gets the view lifecycle as owner, so bound LiveData updates stop when the
        // view is destroyed.
        val v: ThreeDSPaymentBinding = ThreeDSPaymentBinding.inflate(inflater)
        v.lifecycleOwner = viewLifecycleOwner
        v.paymentModel = viewModel
        return v.root
    }

    /**
     * Enabled from creation and registered against each view lifecycle in onViewCreated.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while processing, unless an Adyen payment has reached
                // FINISH_SETUP; for example, processing an Adyen payment at CONNECT_TO_BANK stays,
                // processing it at FINISH_SETUP closes, and not processing always closes.
                if (viewModel.state.value?.inProcessingMode == true &&
                    (viewModel.state.value?.adyenPayment == null || viewModel.state.value?.flowStep != FlowStep.FINISH_SETUP)
                ) {
                    // The user will be forced to remain on this page in order to be informed about the current state
                } else {
                    viewModel.uiEvents.value = ViewEvent.CloseScreen
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the callback is removed with the view and added again
        // when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        // The Braintree verification reports to the view model's callbacks; made before the events
        // are observed, as the first of them may start it.
        val nonceListener = object : NonceListener {
            // The token is wrapped in the PaymentNonce type that the view model's Braintree
            // callbacks take.
            override fun onSuccess(cardNonce: CardNonce) =
                viewModel.braintreeCallbacks.onSuccess(BraintreeManagerFactory.BraintreeManager.PaymentNonce(cardNonce.nonceToken))
            override fun onFailure(exception: Exception) = viewModel.braintreeCallbacks.onFailure(exception)
        }
        // The verifier has to exist first, because the launcher's callback is built with it and
        // the launcher is then stored back on it.
        threeDSLauncher = ThreeDsVerifier(this)
        threeDSLauncher.threeDsConfig = ThreeDSecureLauncher(this, ThreeDsLauncherCallback(threeDSLauncher, nonceListener))
        // Events are handled only while the view exists, and those set during onCreate reach this
        // observer once it is attached.
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ViewEvent.CloseScreen ->
                    paymentHelper.popBackWithResult(this, R.id.threeDSPaymentFragment)
                is ViewEvent.InvokeExternalUri ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.uri)))
                is ViewEvent.ShowThirdPartyAppMissingDialog ->
                    Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
                is ViewEvent.Initiate3DSVerification -> viewModel.state.value?.braintree3dsPayment?.let { payment ->
                    threeDSLauncher.verify(
                        ThreeDsApi.RequestParameters(event.requestParameters.nonce, event.requestParameters.amount.orEmpty(), payment.uiType, payment.renderTypes),
                        nonceListener,
                    )
                }
                is ViewEvent.StartPaymentConfirmationWithCard ->
                    paymentFactory.confirmPayment(this, event.clientSecret, event.stripeAccount)
                // Google Pay may be presented only once GooglePayReadyAdapter has reported readiness
                // and unlocked the mutex.
                is ViewEvent.StartPaymentConfirmationWithGooglePay -> viewLifecycleOwner.lifecycleScope.launch {
                    // Suspends until the mutex is free; the coroutine is cancelled if the view is
                    // destroyed before then.
                    viewModel.mutex.lock()
                    // Readiness is read after the wait; if it isn't true, a non-fatal error is
                    // reported and the screen is closed.
                    if (viewModel.state.value?.isGooglePayReady == true) {
                        // The result of the Google Pay sheet is delivered to the
                        // GooglePayResultAdapter given when the launcher was built.
                        googlePayLauncher.presentForPaymentIntent(event.clientSecret)
                    } else {
                        viewModel.errorsDispatcher.dispatch(NonFatalError.GooglePayNotSupportedWhenExpected)
                        viewModel.uiEvents.value = ViewEvent.CloseScreen
                    }
                }
                else -> Unit
            }
        }

        // The launcher is lateinit, so using it before this point throws
        // UninitializedPropertyAccessException. Google Pay is asked at once
        // whether it is ready, and its client (play-services-wallet) is not served, so the
        // launcher is made only for a Google Pay payment.
        if (viewModel.state.value?.stripe3dsPayment?.paymentMethod == PaymentMethodType.GOOGLE_PAY) googlePayLauncher = GooglePayLauncher(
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
