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

@AndroidEntryPoint
class EmailAlreadyPresentFragment : Hilt_EmailAlreadyPresentFragment() {

    @Inject
    lateinit var viewModelFactory: NavigationHelper

    private val viewModel: CodeVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // events never reach a dead view.
        viewModel.events.observe(viewLifecycleOwner) { events -> navigateAction().invoke(events) }
    }

    private fun CodeVerificationViewModel.handleEmailPresentFragmentArgs(
        arguments: Bundle?
    ) {
        // A state already present means the ViewModel outlived a recreation; re-reading the
        // arguments would overwrite it.
        if (uiState.value != null) return
        val emailVerificationSessionToken = arguments?.getString("emailVerificationSessionToken")
        // A missing token throws IllegalStateException here, so the fragment cannot be created
        // without one.
        checkNotNull(emailVerificationSessionToken) {
            "emailVerificationSessionToken required to proceed further"
        }
        uiState.value = CodeVerificationViewModel.State2(emailVerificationSessionToken)
    }
}
