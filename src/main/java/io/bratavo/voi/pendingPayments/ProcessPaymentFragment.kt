/*
 * Drives one pending-payment screen. onCreate passes the request_id argument to the view model,
 * which starts processing, and the view binds to that view model and sends its events to a
 * CardResultObserver. Stripe card authentication results arrive through onActivityResult and go to
 * stripeResultCallback. That callback tracks every result, then finishes the payment, posts a
 * cancel event or reports an error. A GooglePayLauncher is rebuilt with each view.
 */
package io.bratavo.voi.pendingPayments

import databinding.FragmentProcessPaymentBinding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.activity.OnBackPressedCallback

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.model.StripeIntent

import app.FragmentInjector

import io.CardResultObserver
import io.bratavo.voi.BuildConfig
import io.bratavo.voi.R

import javax.inject.Inject

import payments.GooglePayReadyCallback
import payments.GooglePayResultCallback

import unnamed.FragmentNavigation

import analytics.PaymentAuthenticationErrorEvent
import analytics.PaymentAuthenticationResultEvent

import app.navigation2.NavigationHelper

class ProcessPaymentFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: ProcessPaymentViewModel by viewModels { viewModelFactory }

    lateinit var googlePayLauncher: GooglePayLauncher

    /**
     * Injection runs before super.onAttach so that viewModelFactory is set before the lazy
     * viewModels delegate first reads it; an earlier read would hit an uninitialized lateinit.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no request_id argument, processing never starts, but the view is still built.
        val pendingInvoiceId = arguments?.getString("request_id") ?: return
        viewModel.startProcessing(pendingInvoiceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProcessPaymentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.events.observe(viewLifecycleOwner, CardResultObserver(this))

        // The callback is enabled, so it replaces the default back behaviour for as long as the
        // view lives.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,  object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FragmentNavigation.navController(this@ProcessPaymentFragment).j()
            }
        })

        // Only the build type named stage uses the Google Pay test environment; every other build
        // type uses production.
        val enabledEnvironment = if (BuildConfig.BUILD_TYPE == "stage") {
            GooglePayEnvironment.Test
        } else {
            GooglePayEnvironment.Production
        }
        val googlePayConfig = GooglePayLauncher.Config(enabledEnvironment, "SE", getString(R.string.voi_paypal_merchant_name))

        // Because the launcher is built here, reading the lateinit googlePayLauncher before the
        // first view exists throws; each recreated view replaces it with a new launcher.
        googlePayLauncher = GooglePayLauncher(
            fragment = this,
            config = googlePayConfig,
            readyCallback = GooglePayReadyCallback(this),
            resultCallback = GooglePayResultCallback(this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed to Stripe, whatever its requestCode, once a connect has
        // built it. resultCode is not used here.
        viewModel.stripe?.onPaymentResult(requestCode, data, stripeResultCallback)
    }

    /**
     * Assigned in the init block at construction, but its methods read viewModel only when a
     * result arrives, so the lazy view model is not needed before then.
     */
    private val stripeResultCallback: ApiResultCallback<PaymentIntentResult>

    init {
        stripeResultCallback = object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                // Every result is tracked first, with the outcome mapped to a label: TIMEDOUT
                // becomes time_out and any unlisted outcome becomes unknown. The possibly null
                // intent status name is sent with it.
                viewModel.eventTracker.track(
                    PaymentAuthenticationResultEvent(
                        "card",
                        "stripe",
                        viewModel.state().pendingPayment.amount,
                        when (result.outcome) {
                            StripeIntentResult.Outcome.SUCCEEDED -> "success"
                            StripeIntentResult.Outcome.FAILED -> "error"
                            StripeIntentResult.Outcome.CANCELED -> "user_cancellation"
                            StripeIntentResult.Outcome.TIMEDOUT -> "time_out"
                            else -> "unknown"
                        },
                        result.intent.status?.name
                    )
                )

                // Branch order matters. SUCCEEDED wins whatever the status. Otherwise a
                // RequiresCapture intent posts Cancelled even when the outcome is CANCELED. For
                // example, TIMEDOUT with status RequiresPaymentMethod falls through to
                // InvalidSuccessStatus.
                when {
                    result.outcome == StripeIntentResult.Outcome.SUCCEEDED -> {
                        viewModel.finishPendingPayment()
                    }
                    result.intent.status == StripeIntent.Status.RequiresCapture -> {
                        viewModel.events.value = ProcessPaymentViewModel.ViewEvent.Cancelled
                    }
                    result.outcome == StripeIntentResult.Outcome.CANCELED -> {
                        viewModel.events.value = ProcessPaymentViewModel.ViewEvent.UserCancelled
                    }
                    else -> {
                        viewModel.handleException(
                            ProcessPaymentViewModel.PendingPaymentException.InvalidSuccessStatus
                        )
                    }
                }
            }

            // Errors are tracked with the exception's string form, then sent down the same
            // handleException path as an invalid status, wrapped in StripeApiResultCallback.
            override fun onError(e: Exception) {
                viewModel.eventTracker.track(
                    PaymentAuthenticationErrorEvent(
                        "card",
                        "stripe",
                        viewModel.state().pendingPayment.amount,
                        e.toString()
                    )
                )

                viewModel.handleException(
                    ProcessPaymentViewModel.PendingPaymentException.StripeApiResultCallback(e)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
