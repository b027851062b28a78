/*
 * Screen fragment that collects a payment card and saves it through a Stripe setup intent.
 * Dependencies are injected in onAttach, then the layout is inflated with data binding tied to the
 * view model. onViewCreated connects the back-press handling, the state and event observers and
 * the card-field watchers. Results arrive in onActivityResult: request 999 carries a card-scanner
 * result, which refills the card widget and pushes its params into the view model's cardState. Any
 * other request goes to Stripe, and its callback turns the SetupIntentResult into a success or an
 * error on the view model.
 */
package io.bratavo.voi.payment

import an.FragmentAddBankCardBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.StripeIntentResult
import app.FragmentInjector
import i8.BindingDelegates
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.CardResultObserver
import javax.inject.Inject
import jo.CardInputWatcher
import jo.CardParamsUpdateAction
import jo.PaymentFactory
import mm.LiveDataUpdater
import rn.PaymentMethodObserver
import app.navigation2.NavigationHelper
import xo.ViewUtils

class AddBankCardFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var paymentFactory: PaymentFactory

    @Inject
    lateinit var bankCardHelper: NavigationHelper

    /**
     * The factory is read only when viewModel is first accessed, so that access must come after
     * injection in onAttach.
     */
    private val viewModel: AddBankCardViewModel by viewModels { viewModelFactory }

    private val binding: FragmentAddBankCardBinding by BindingDelegates.fragmentBinding(this)
    /**
     * Created on first use, which happens only in onActivityResult, after paymentFactory has been
     * injected.
     */
    private val stripe by lazy { paymentFactory.createStripe() }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are already set when later
        // lifecycle steps read them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        return FragmentAddBankCardBinding.inflate(
            inflater, group, false
        ).apply {
            setLifecycleOwner(viewLifecycleOwner)
            setViewModel(this@AddBankCardFragment.viewModel)
        }.root
    }

    /**
     * Starts disabled, so back presses pass through until something enables it; once enabled, a
     * back press emits Validate instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.uiEvents.setValue(AddBankCardViewModel.UiEvent.Validate)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // re-added when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel.state.observe(viewLifecycleOwner, PaymentMethodObserver(this))

        // A single watcher instance is shared by the card number, expiry and CVC fields.
        CardInputWatcher(this).also {
            binding.paymentMethodCard.setCardNumberTextWatcher(it)
            binding.paymentMethodCard.setExpiryDateTextWatcher(it)
            binding.paymentMethodCard.setCvcNumberTextWatcher(it)
            viewModel.uiEvents.observe(
                viewLifecycleOwner, CardResultObserver(this)
            )
        }
        binding.paymentMethodCard.setPostalCodeEnabled(false)
    }

    private val stripeResultCallback = object : ApiResultCallback<SetupIntentResult> {
        override fun onSuccess(result: SetupIntentResult) {
            // Any outcome other than SUCCEEDED is reported to the view model as an
            // IllegalStateException.
            if (result.outcome == StripeIntentResult.Outcome.SUCCEEDED) {
                with(result.intent) {
                    // The payment method id, client secret and intent id come from the returned
                    // intent.
                    viewModel.setupIntentCallback.onSuccess(
                        AddBankCardViewModel.SetupIntent(
                            paymentMethodId, clientSecret, id
                        )
                    )
                }
            } else {
                viewModel.setupIntentCallback.onError(IllegalStateException("Failed to succeed"))
            }
        }

        override fun onError(e: Exception) {
            viewModel.setupIntentCallback.onError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the card scanner
            999 -> {
                // A null intent or a missing scan extra leaves the form untouched.
                data?.getParcelableExtra<CreditCard?>(CardIOActivity.EXTRA_SCAN_RESULT)?.let {
                    binding.run {
                        paymentMethodCard.setPostalCodeEnabled(false)
                        // Clearing first stops earlier expiry or CVC input from mixing with the
                        // scanned number.
                        paymentMethodCard.clear()
                        paymentMethodCard.setCardNumber(it.formattedCardNumber)
                        // The widget's current params are pushed into cardState, so the view model
                        // reflects the scanned card.
                        LiveDataUpdater.update(
                            this@AddBankCardFragment.viewModel.cardState,
                            null,
                            CardParamsUpdateAction(paymentMethodCard.cardParams)
                        )
                    }
                    hideKeyboard()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
                // Stripe handles only the request codes that belong to its own setup confirmation
                // and reports the result through stripeResultCallback.
                stripe.onSetupResult(requestCode, data, stripeResultCallback)
            }
        }
    }

    private fun hideKeyboard() {
        ViewUtils.hideKeyboard(binding.paymentMethodCard, requireContext())
    }
}
