/*
 * Checks an e-mail verification token taken from the fragment arguments and navigates based on the
 * result. onCreate calls validateToken. If the view model's authentication data already holds a
 * userId, it reports Verified at once; otherwise it puts the token into the view state and starts
 * handleVerificationToken. onViewCreated observes effectsFlow and sends each effect through
 * actionCardActionDispatcher. The layout is bound to the same view model as loginState, and the
 * retry dialog calls handleVerificationToken again.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoginStateBinding as FragmentEmailTokenValidationBinding
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import delegates.autoCleared
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class EmailTokenValidationFragment : Hilt_EmailTokenValidationFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: EmailTokenValidationViewModel by viewModels()

    // Binding holder tied to the fragment's lifecycle
    private var binding: FragmentEmailTokenValidationBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, a null token is passed, which validateToken rejects unless
        // the user is already verified.
        viewModel.validateToken(arguments?.getString("email_verification_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentEmailTokenValidationBinding =
            FragmentEmailTokenValidationBinding.inflate(inflater, container, false)
        binding.loginState = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing on viewLifecycleOwner removes the observer with the view, so a rebuilt view
        // does not collect effects twice.
        viewModel.effectsFlow.observe(viewLifecycleOwner) { effect -> actionCardActionDispatcher().invoke(effect) }
    }

    /**
     * Verified moves on to the membership choice; a retryable failure asks to retry or leave;
     * a dismissed or cancelled validation leaves the screen.
     */
    private fun actionCardActionDispatcher(): (EmailTokenValidationViewModel.Effect) -> Unit = { effect ->
        when (effect) {
            // Navigation uses the action id from the token validation destination to the
            // membership choice.
            EmailTokenValidationViewModel.Effect.Verified ->
                navigationHelper.navigateToFragment(this, R.id.action_tokenValidation_to_chooseMembership)
            is EmailTokenValidationViewModel.Effect.ShowRetryableVerificationError ->
                AlertDialog.Builder(requireContext())
                    .setTitle(effect.errorViewHandler.title)
                    .setMessage(effect.errorViewHandler.message)
                    .setPositiveButton(R.string.common_retry) { _, _ -> viewModel.handleVerificationToken() }
                    .setNegativeButton(R.string.common_cancel) { _, _ -> findNavController().popBackStack() }
                    .setCancelable(false)
                    .show()
            // Both effects share this branch and simply pop this screen.
            EmailTokenValidationViewModel.Effect.Cancelled,
            EmailTokenValidationViewModel.Effect.Dismissed -> findNavController().popBackStack()
        }
    }

    private fun EmailTokenValidationViewModel.validateToken(emailToken: String?) {
        // The user counts as verified when userId is neither null nor empty, whatever token was
        // passed.
        authenticationData.userId.isNullOrEmpty().not().also { isTokenVerified ->
            when {
                // This is checked before the token, so an already verified user passes even when
                // no token was given.
                isTokenVerified -> effectsFlow.value = EmailTokenValidationViewModel.Effect.Verified
                // error throws an IllegalStateException, which ends creation of the screen.
                emailToken == null -> error("Verification token can't be null")
                // Verification starts only when there is no state yet; a view model that survived
                // re-creation already has state and falls through to the branch that does nothing.
                state.value == null -> {
                    // State holding the token is set before handleVerificationToken is called.
                    state.value = EmailTokenValidationViewModel.ViewState(false, emailToken, null)
                    handleVerificationToken()
                }
                else -> Unit
            }
        }
    }

    companion object
}
