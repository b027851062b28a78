/*
 * Shows a screen bound to EmailAlreadyPresentViewModel and turns the view model's events into
 * navigation. onCreate first puts the session token from the fragment arguments into the view
 * model's state, before any view exists. onCreateView binds the layout to the view model, and
 * onViewCreated sends each emitted event through navigateAction. The code-input event carries a
 * token that is forwarded under the same argument key it was read from.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoginButtonsBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R

@AndroidEntryPoint
class EmailAlreadyPresentFragment : Hilt_EmailAlreadyPresentFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: EmailAlreadyPresentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so that state is set before the binding reads it; the extension
        // returns early when state already exists, so a view model kept across re-creation keeps
        // its state.
        viewModel.handleEmailPresentFragmentArgs(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: LoginButtonsBinding =
            LoginButtonsBinding.inflate(inflater, container, false)
        binding.loginModel = viewModel
        // Tying the binding to the view's lifecycle stops bound LiveData updates once the view is
        // destroyed, even while the fragment itself stays alive on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is removed along with the view, so a view rebuilt after returning from the
        // back stack registers only one live observer.
        viewModel.events.observe(viewLifecycleOwner) { events -> navigateAction().invoke(events) }
    }

    /**
     * The secondary button leads to the e-mail code input with the session token; the primary
     * one (Done) leaves the screen.
     */
    private fun navigateAction(): (EmailAlreadyPresentViewModel.Event) -> Unit = { event ->
        when (event) {
            is EmailAlreadyPresentViewModel.Event.NavigateToEmailVerificationCodeInputScreen ->
                navigationHelper.navigateToFragment(
                    this,
                    R.id.emailVerificationCodeInputFragment,
                    bundleOf("emailVerificationSessionToken" to event.emailVerificationSessionToken),
                )
            EmailAlreadyPresentViewModel.Event.Done -> findNavController().popBackStack()
        }
    }

    private fun EmailAlreadyPresentViewModel.handleEmailPresentFragmentArgs(
        arguments: Bundle?
    ) {
        // A non-null state means the arguments were already applied, so the arguments are read
        // only on the first creation of the view model.
        if (stateLiveData.value != null) return
        val emailVerificationSessionToken = arguments?.getString("emailVerificationSessionToken")
        // A missing argument throws an IllegalStateException with this message, so the screen
        // fails when it is created rather than later.
        checkNotNull(emailVerificationSessionToken) {
            "emailVerificationSessionToken required to proceed further"
        }
        stateLiveData.value = EmailAlreadyPresentViewModel.State(emailVerificationSessionToken)
    }
}
