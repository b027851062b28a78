/*
 * The fragment shows the phone-number entry screen. It binds its layout to the view model, reports
 * a screen event to analytics on every start, and opens the keyboard on the number field. Every
 * effect the view model emits goes to a single observer, which turns it into one navigator call.
 * The injected navigator and tracker must be set before the view is created, because the observer
 * uses the navigator.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.PhoneNumberInputScreenEvent
import common.BaseFragment
import io.bratavo.voi.databinding.FragmentPhoneNumberInputBinding
import javax.inject.Inject
import ui.Navigator
import ui.showKeyboard
import viewbinding.viewBinding

class PhoneNumberInputFragment : BaseFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var eventTracker: LoginEventTracker

    private val viewModel by viewModels<PhoneNumberInputViewModel>()
    private val binding: FragmentPhoneNumberInputBinding by viewBinding()

    /**
     * The inflated binding gets the view model and the view's lifecycle owner, so expressions in
     * the layout follow the view model's LiveData only while the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPhoneNumberInputBinding.inflate(inflater, container, false).apply {
            viewModel = this@PhoneNumberInputFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }.root

    override fun onStart() {
        super.onStart()
        // The event is sent here rather than in onCreate, so it fires again each time the screen
        // comes back to the foreground.
        viewModel.analyticsEventDispatcher.dispatch(PhoneNumberInputScreenEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etPhoneNumber.showKeyboard(requireContext())
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.events.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is PhoneNumberInputViewModel.Effect.ShowPhoneNumberConfirmationDialog -> {
                    navigator.showPhoneNumberConfirmationDialog(effect.phoneNumber)
                }
                is PhoneNumberInputViewModel.Effect.NavigateToCodeVerificationScreen -> {
                    navigator.navigateToCodeVerificationScreen(effect.phoneNumber, effect.token)
                }
                // Close and Dismiss are singleton objects, so they are matched by equality and not
                // with is.
                PhoneNumberInputViewModel.Effect.Close -> {
                    navigator.close(this)
                }
                PhoneNumberInputViewModel.Effect.Dismiss -> {
                    navigator.dismiss(this)
                }
                is PhoneNumberInputViewModel.Effect.ShowBackendError -> {
                    // requireContext throws if the fragment is no longer attached when the error
                    // effect arrives.
                    navigator.showBackendError(requireContext(), effect.title, effect.message)
                }
            }
        }
    }
}
