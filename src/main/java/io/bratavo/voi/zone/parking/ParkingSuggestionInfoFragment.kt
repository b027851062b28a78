/*
 * Shows a parking suggestion card, built with Compose, from three string arguments. onCreate
 * copies the photo URL, title and description into the view model's state once. onCreateView
 * renders that state and passes both button clicks to the view model. onViewCreated calls dismiss
 * when the view model emits a closed effect.
 */
package io.bratavo.voi.zone.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui.theme.rememberLiveState
import components.ParkingSuggestionCard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class ParkingSuggestionInfoFragment : Hilt_ParkingSuggestionInfoFragment() {

    @Inject
    lateinit var analytics: NavigationHelper

    val viewModel by viewModels<ParkingSuggestionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            val photoUrl = arguments?.getString(PHOTO_URL)
            val title = arguments?.getString(TITLE)
            val description = arguments?.getString(DESCRIPTION)

            // State survives re-creation, so keep the existing one
            if (mutableState.value != null) {
                // Because with is inline, this return leaves onCreate itself, so the arguments are
                // not read into the state again.
                return
            }

            // requireNotNull throws if any of the three keys is missing, so the caller must supply
            // all of them on first creation.
            mutableState.value = ParkingSuggestionViewModel.State(
                    photoUrl = requireNotNull(photoUrl),
                    title = requireNotNull(title),
                    description = requireNotNull(description)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                val state = viewModel.state.rememberLiveState()
                ParkingSuggestionCard(
                        photoUrl = state.value.photoUrl,
                        title = state.value.title,
                        description = state.value.description,
                        onPrimaryMenuClick = { viewModel.onPrimaryButtonClick() },
                        onSecondaryMenuClick = { viewModel.onCancelClick() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // and the next onViewCreated adds a new one.
            effects.observe(viewLifecycleOwner) {
                when (it) {
                    is ParkingSuggestionViewModel.Effect.ClosedEffect -> dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * These are the Bundle keys that onCreate reads, and every one must be present.
         */
        const val PHOTO_URL = "photo_url"
        const val TITLE = "title_key"
        const val DESCRIPTION = "description_key"
    }
}
