/*
 * Shows an email input form bound to EmailInputViewModel through data binding. onCreate seeds the
 * view model with the "token" argument, and onCreateView inflates the layout and links it to the
 * view model and the view lifecycle. onViewCreated opens the keyboard on the email field and
 * starts handling effects. onStart records a screen view each time the fragment starts.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ScreenViewEvent
import androidx.fragment.app.viewModels
import common.BaseFragment
import io.bratavo.voi.databinding.FragmentEmailInputBinding
import ui.CancelPassScreenModel
import ui.showKeyboard
import utils.viewBinding

/**
 * Fragment which requests email input from the user.
 */
internal class EmailInputFragment : BaseFragment() {

    /** This property is lifecycle managed view binding object. */
    private val binding: FragmentEmailInputBinding by viewBinding()
    private val viewModel: EmailInputViewModel by viewModels()

    var navigator: CancelPassScreenModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = arguments?.getString("token")
        // The check sits inside the ifFreshState block, so a null or blank "token" argument throws
        // IllegalStateException when that block runs, before any EmailInputState is built.
        viewModel.ifFreshState {
            check(!token.isNullOrBlank()) { "Token is required to proceed further" }
            EmailInputViewModel.EmailInputState(
                isLoading = false,
                emailAddress = "",
                digitalSessionToken = token
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentEmailInputBinding.inflate(inflater, container, false).also {
            // bind the layout's view model to the generated view model
            it.viewModel = viewModel
            // Specify the fragment view as the lifecycle owner
            it.lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the fragment is tracked as another screen
        // view.
        viewModel.analyticsEventDispatcher.track(ScreenViewEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etEmailAddress.showKeyboard(requireContext())
        // Effects are observed with viewLifecycleOwner, so the observer goes away with the view. A
        // recreated view then registers a fresh EffectHandler instead of stacking duplicates.
        viewModel.effects.observe(viewLifecycleOwner, EffectHandler(this))
    }
}
