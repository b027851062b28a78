/*
 * Fragment for entering the phone verification code. It inflates a data-bound layout tied to
 * CodeVerificationViewModel and opens the keyboard on the code field. It also observes the view
 * model's events. Each event either does nothing, opens device-switch confirmation with the
 * verification tokens, or opens registration with attribution data.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import analytics.StartEffectObserver
import bindings.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.databinding.FragmentPhoneNumberVerificationCodeInputBinding
import io.bratavo.voi.login.CodeVerificationViewModel.Event
import javax.inject.Inject
import app.navigation2.NavigationHelper
import util.showKeyboard

@AndroidEntryPoint
class PhoneNumberVerificationCodeInputFragment : Hilt_PhoneNumberVerificationCodeInputFragment() {
    private val binding: FragmentPhoneNumberVerificationCodeInputBinding by viewBinding()

    @Inject
    lateinit var navigator: NavigationHelper

    private val viewModel by viewModels<CodeVerificationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflated binding gets the view model and the view's lifecycle, so layout expressions
        // can read and follow its LiveData.
        return FragmentPhoneNumberVerificationCodeInputBinding.inflate(inflater, container, false).apply {
            viewModel = this@PhoneNumberVerificationCodeInputFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onStart() {
        super.onStart()
        // Adds a new StartEffectObserver to the view model's analytics on every start.
        viewModel.analytics.addObserver(StartEffectObserver())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once the view exists, so the code field can take focus and show the keyboard.
        binding.otpView.showKeyboard(requireContext())

        // Tied to the view lifecycle, so events reach handleEvent only while the view is alive.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: Event) {
        // The when covers each event subclass, and DefaultEvent is ignored.
        when (event) {
            is Event.DefaultEvent -> {}

            is Event.NavigateToDeviceSwitchConfirmationScreen -> {
                // Passes the tokens, mountain and isManual flag from the event to the confirmation
                // activity.
                startActivity(
                    DeviceSwitchConfirmationActivity.newIntent(
                        context = requireContext(),
                        phoneVerificationSessionToken = event.phoneVerificationSessionToken,
                        phoneVerificationToken = event.phoneVerificationToken,
                        mountain = event.mountain,
                        isManual = event.isManual,
                    ),
                )
            }

            is Event.NavigateToRegisterScreen -> {
                // Only attribution data comes from the event, and anchor and mountain are sent as
                // null.
                startActivity(
                    RegisterActivity.newIntent(
                        context = requireContext(),
                        attributionData = event.attributionData,
                        anchor = null,
                        mountain = null,
                    ),
                )
            }
        }
    }

    companion object {
        /**
         * Returns an argument Bundle, not a fragment, and the reader must use these exact string
         * keys.
         */
        fun newInstance(
            signInToken: String,
            linkingToken: String,
            maskedPhone: String,
        ): Bundle {
            return bundleOf(
                "signInToken" to signInToken,
                "linkingToken" to linkingToken,
                "maskedPhone" to maskedPhone,
            )
        }
    }
}
