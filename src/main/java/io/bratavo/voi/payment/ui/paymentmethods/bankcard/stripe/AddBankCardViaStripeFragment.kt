/*
 * Hosts a Stripe card-entry form for saving a bank card through a Stripe setup intent, with the
 * view model driving the flow. Edits in the card widget and card-scanner results are copied into
 * the view model's form state. Each params value the view model emits starts Stripe's setup
 * confirmation. The result comes back through onActivityResult to stripeResultCallback, which
 * reports success or failure to the view model's result handler. Navigation back is requested as a
 * view-model event and carried out in onFlowEvent.
 */
package io.bratavo.voi.payment.ui.paymentmethods.bankcard.stripe

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.ConfirmSetupIntentParams
import app.navigation2.NavigationHelper
import common.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeaturesRegistry
import io.card.payment.CreditCard
import io.bratavo.voi.R
import io.bratavo.voi.databinding.FragmentAddBankCardViaStripeBinding
import javax.inject.Inject
import viewbinding.viewBinding

@AndroidEntryPoint
class AddBankCardViaStripeFragment : Hilt_AddBankCardViaStripeFragment() {

    @Inject
    lateinit var featuresRegistry: FeaturesRegistry
    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var analytics: Analytics

    val binding: FragmentAddBankCardViaStripeBinding by viewBinding()
    val viewModel: AddBankCardViaStripeViewModel by viewModels()

    /**
     * Built on first use, so it must not be touched before the fragment has a context; it reads
     * the publishable key from the global PaymentConfiguration.
     */
    private val stripe: Stripe by lazy {
        Stripe(requireContext(), PaymentConfiguration.getInstance(requireContext()).publishableKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentAddBankCardViaStripeBinding
            .inflate(inflater, container, false)
            .apply {
                // The data-binding layout reads from the view model, so it needs a lifecycle owner
                // to observe LiveData.
                lifecycleOwner = this@AddBankCardViaStripeFragment.viewLifecycleOwner
                viewModel = this@AddBankCardViaStripeFragment.viewModel
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Every emitted params value starts a confirmation hosted by this fragment; its outcome is
        // delivered later through onActivityResult.
        viewModel.setupIntentParams.observe(viewLifecycleOwner) { params: ConfirmSetupIntentParams ->
            stripe.confirmSetupIntent(this, params)
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onCardInputChanged()
            }
        }
        // All three fields share one watcher, so any edit resyncs the whole card params.
        binding.paymentMethodCard.setCardNumberTextWatcher(textWatcher)
        binding.paymentMethodCard.setExpiryDateTextWatcher(textWatcher)
        binding.paymentMethodCard.setCvcNumberTextWatcher(textWatcher)

        viewModel.events.observe(viewLifecycleOwner) { onFlowEvent(it) }

        binding.paymentMethodCard.setPostalCodeEnabled(false)
    }

    /**
     * Created disabled; while disabled, the dispatcher passes back presses on to other handlers
     * instead of this one.
     */
    private val backPressedCallback = object : OnBackPressedCallback(
        false
    ) {
        override fun handleOnBackPressed() {
            viewModel.events.value = AddBankCardViaStripeViewModel.Event.NavigateBack
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 999 is the request code of the card scanner
        if (requestCode == 999) {
            // An absent intent or scan extra leaves the form unchanged, as when the scan is
            // cancelled.
            if (data != null) {
                val scanResult = data
                    .getParcelableExtra<CreditCard>(
                        "io.card.payment.scanResult"
                    )
                if (scanResult != null) {
                    binding.paymentMethodCard.setPostalCodeEnabled(false)
                    // Clearing first drops any expiry or CVC left over from earlier input, so only
                    // the scanned number remains.
                    binding.paymentMethodCard.clear()
                    binding.paymentMethodCard.setCardNumber(scanResult.formattedCardNumber)
                    val cardParams = binding.paymentMethodCard.cardParams
                    val formState = viewModel.formState
                    val updated = formState.value?.copy(cardParams = cardParams)
                    // Assigning only on change avoids a redundant LiveData emission; if the form
                    // state is null, updated is also null and nothing is assigned.
                    if (formState.value != updated) {
                        formState.value = updated
                    }
                    binding.paymentMethodCard.hideKeyboard(requireContext())
                }
            }
            // Scanner results return here, so they never reach Stripe's result parsing below.
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
        // Stripe checks the request code itself and reports through stripeResultCallback only for
        // its own setup flow.
        stripe.onSetupResult(requestCode, data, stripeResultCallback)
    }

    private fun onFlowEvent(
        flow: AddBankCardViaStripeViewModel.Event
    ) {
        // Only NavigateBack is handled here; every other event is ignored by this fragment.
        when (flow) {
            is AddBankCardViaStripeViewModel.Event.NavigateBack -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
            else -> Unit
        }
    }

    /**
     * Mirrors the scan path: the widget's current params replace those in the form state, skipped
     * when unchanged or when no state exists.
     */
    private fun onCardInputChanged() {
        val cardParams = binding.paymentMethodCard.cardParams
        val formState = viewModel.formState
        val updated = formState.value?.copy(cardParams = cardParams)
        if (formState.value != updated) {
            formState.value = updated
        }
    }

    fun navigateToCardScan() {
        when {
            // The feature flag decides which of the two scan destinations opens.
            featuresRegistry.cardScanCamera().value -> {
                navigationHelper.navigate(this, 2131427587, R.id.addBankCardCameraScreen, false)
            }
            else -> {
                navigationHelper.navigate(this, 2131427587, R.id.cameraCardScanActivity, false)
            }
        }
    }

    private val stripeResultCallback = object : ApiResultCallback<SetupIntentResult> {
        override fun onSuccess(result: SetupIntentResult) {
            // Only SUCCEEDED counts as success; any other outcome, such as a cancelled or failed
            // confirmation, is reported as an IllegalStateException.
            when (result.outcome) {
                StripeIntentResult.Outcome.SUCCEEDED -> {
                    viewModel.setupIntentResultHandler.onSuccess(
                        AddBankCardViaStripeViewModel
                            .SetupIntentData(
                                stripeCustomerRef = result.intent.paymentMethodId,
                                clientSecret = result.intent.clientSecret,
                                stripeId = result.intent.id
                            )
                    )
                }
                else -> {
                    viewModel.setupIntentResultHandler.onError(IllegalStateException("Failed to succeed"))
                }
            }
        }

        override fun onError(e: Exception) {
            viewModel.setupIntentResultHandler.onError(e)
        }
    }
}
