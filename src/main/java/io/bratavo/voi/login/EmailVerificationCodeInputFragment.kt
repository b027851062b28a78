/*
 * Sets up the email verification code screen: on first creation it seeds the view model's state
 * with the session token taken from the fragment arguments. It then inflates a data-bound layout
 * tied to the view model, puts keyboard focus on the code field and passes each effect the view
 * model emits to the navigation helper.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bindingdelegate.bindView
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.databinding.FragmentEmailVerificationCodeInputBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import navigation.requestFocusWithKeyboard

@AndroidEntryPoint
class EmailVerificationCodeInputFragment : Fragment() {

    private val viewModel: EmailVerificationCodeInputViewModel by viewModels()

    private val binding: FragmentEmailVerificationCodeInputBinding by bindView()

    @Inject
    lateinit var viewModelFactory: NavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sessionToken = arguments?.getString("emailVerificationSessionToken")
        val state = viewModel.state
        // The state outlives the fragment, so it is only initialized once.
        if (state.value != null) {
            return
        }
        // Reached only when no state exists yet, so a missing token fails loudly instead of
        // leaving the screen stateless.
        if (sessionToken == null) {
            throw IllegalStateException("emailVerificationSessionToken required to proceed further")
        }
        // Starts with the flag false and an empty code string.
        state.value = EmailVerificationCodeInputViewModel.State(false, sessionToken, "")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentEmailVerificationCodeInputBinding.inflate(inflater, container, false)
        viewBinding.loginState = viewModel
        // Using the view lifecycle lets bindings stop updating once the view is destroyed.
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etEmailCode.requestFocusWithKeyboard(requireContext())
        // Tied to the view lifecycle, so a recreated view does not stack duplicate observers.
        viewModel.effectsFlow.observe(viewLifecycleOwner) { action ->
            viewModelFactory.handleEscapeNavigation(action)
        }
    }
}
