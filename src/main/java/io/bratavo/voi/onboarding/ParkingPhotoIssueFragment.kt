/*
 * Shows a parking photo issue taken from the fragment arguments. onCreate seeds the view model's
 * state with it, onCreateView binds the view model to an inflated data-binding layout, and
 * onViewCreated passes each uiFlow value to the injected navigator. The view model comes from
 * viewModels, so its state outlives view recreation, and onCreate only seeds a state that is still
 * empty.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.OnboardingBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class ParkingPhotoIssueFragment : Hilt_ParkingPhotoIssueFragment() {

    @Inject
    lateinit var navigator: NavigationHelper

    private val viewModel by viewModels<ParkingPhotoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = viewModel
        // Fails fast when the arguments are absent or hold no notification under this key.
        val notification = arguments?.getParcelable<OnboardingNotification.ParkingPhotoIssue>("parking_photo_notification")
            ?: throw IllegalArgumentException("You forgot to pass KEY_PARKING_PHOTO_NOTIFICATION argument")
        val state = model.state
        // Keep an already restored state
        if (state.value != null) return
        // The notification goes first; the other two fields start as null and false.
        state.value = ParkingPhotoViewModel.State(notification, null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingBinding.inflate(inflater)

        // The view's lifecycle, not the fragment's, drives the layout's LiveData-bound
        // expressions.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not register twice.
        viewModel.uiFlow.observe(viewLifecycleOwner) {
            navigator.execute(it, this)
        }

        // The enabled callback consumes every back press while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // disabled
                }
            },
        )
    }

    companion object
}
