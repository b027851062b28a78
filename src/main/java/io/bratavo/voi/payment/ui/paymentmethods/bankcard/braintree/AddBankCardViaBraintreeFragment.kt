/*
 * Collects bank card details in a card form and hands them to a Braintree manager to create a
 * direct payment token, driven by AddBankCardViaBraintreeViewModel. Each form-validity change goes
 * to the view model. Its state enables the submit button and the back-press handler. Its actions
 * trigger tokenization, navigation, success handling or an error banner. The view model's
 * braintreeManager is passed to the fragment-side manager built by the injected factory.
 */
package io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree

import J7.viewBinding
import Ph.FragmentAddBankCardViaBraintreeBinding
import app.feature.config.FeaturesRegistry
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import dk.setAutofillHints
import io.bratavo.voi.R
import javax.inject.Inject

@AndroidEntryPoint
class AddBankCardViaBraintreeFragment : Hilt_AddBankCardViaBraintreeFragment() {

    @Inject
    lateinit var featuresRegistry: FeaturesRegistry

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var braintreeManagerFactory: BraintreeManagerFactory

    private lateinit var braintreeManager: BraintreeManagerFactory.BraintreeManager

    private val viewModel: AddBankCardViaBraintreeViewModel by viewModels()
    private val binding: FragmentAddBankCardViaBraintreeBinding by viewBinding()

    /**
     * Created disabled, so back presses get default handling until setState enables it while
     * errorMsg is non-null; then a back press sets SHOW_SUCCESS on the view model's actions
     * instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            with(viewModel) {
                if (state.errorMsg != null) {
                    actions.value = AddBankCardViaBraintreeViewModel.ViewAction.SHOW_SUCCESS
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentAddBankCardViaBraintreeBinding.inflate(inflater, container, false).also {
            // Lets data-binding expressions in the layout observe LiveData against the view's
            // lifecycle, so they stop updating once the view is destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            with(it) {
                viewModel = this@AddBankCardViaBraintreeFragment.viewModel
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for each new view.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        with(binding.vCardForm) {
            // Card form flags, set before setup()
            p = true
            q = true
            r = true
            setup(activity)
            cardEditText.setAutofillHints(requireContext())
            setOnCardFormValidListener {
                viewModel.onCardFormUpdate(it)
            }
        }

        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ::setState,
        )
        viewModel.actionsLiveData.observe(
            viewLifecycleOwner,
            ::handleAction,
        )
        // Created after the observers are registered. LiveData delivers only once the view
        // lifecycle reaches STARTED, after onViewCreated returns, so handleAction never reads the
        // lateinit braintreeManager before it is set.
        braintreeManager = braintreeManagerFactory.create(
            this,
            viewModel.braintreeManager,
        )
    }

    private fun handleAction(
        action: AddBankCardViaBraintreeViewModel.ViewAction,
    ) = when (action) {
        AddBankCardViaBraintreeViewModel.ViewAction.CREATE_DIRECT_PAYMENT_TOKEN -> {
            // Card number and cardholder name are read from the edit texts as strings when the
            // action arrives, while expiry month and year come from the form's own properties.
            braintreeManager.sendDirectPaymentToken(
                cardNumber = binding.vCardForm.cardEditText.text.toString(),
                expirationMonth = binding.vCardForm.expirationMonth,
                expirationYear = binding.vCardForm.expirationYear,
                cardholderName = binding.vCardForm.cardholderNameEditText.text.toString(),
            )
        }
        AddBankCardViaBraintreeViewModel.ViewAction.NAV_NEXT -> {
            navigateNext()
        }
        // Success goes through onDoneClicked, the same as a back-press while errorMsg is set.
        AddBankCardViaBraintreeViewModel.ViewAction.SHOW_SUCCESS -> {
            viewModel.onDoneClicked()
        }
        AddBankCardViaBraintreeViewModel.ViewAction.SHOW_ERROR -> {
            // Always shows the generic unknown-error string; state.errorMsg is not displayed here.
            SystemBanner(SystemBanner.Style.Error, getString(R.string.unknown_error)).show(this)
        }
    }

    private fun setState(state: AddBankCardViaBraintreeViewModel.State) {
        // Enable back-press when an error occurs.
        backPressedCallback.isEnabled = state.errorMsg != null
        binding
            .vSubmitButton
            .setButtonEnabled(state.vButtonEnabled)
    }

    /**
     * Both branches open privateBillingSetupFragment with false as the last argument, and differ
     * only in the second id, which the addCardOpensProfile flag value chooses.
     */
    private fun navigateNext() = if (featuresRegistry.addCardOpensProfile().value) {
        navigationHelper.navigateTo(
            this,
            R.id.privateBillingSetupFragment,
            R.id.nextIsProfileFragment,
            false,
        )
    } else {
        navigationHelper.navigateTo(
            this,
            R.id.privateBillingSetupFragment,
            R.id.nextIsBackStack,
            false,
        )
    }
}
