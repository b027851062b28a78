package io.bratavo.voi.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import factory.ZoneInfoVMFactory
import io.bratavo.voi.R
import app.ui.theme.rememberLiveState
import app.ui.tooltip.AppTheme
import zoneui.zoneHeader
import java.net.URL
import javax.inject.Inject

/**
 * This fragment shows information about a zone (photo, title, description, available places)
 * together with the actions that can be taken on it.
 */
@AndroidEntryPoint
class ZoneInfoFragment : Hilt_ZoneInfoFragment() {
    @Inject
    lateinit var viewModelFactory: ZoneInfoVMFactory

    // The view model is scoped to the parent fragment.
    val viewModel by viewModels<ZoneInfoViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Returns a ComposeView instead of inflating a layout, so the whole screen is drawn in Compose
     * from the view model's state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                val fragment = this@ZoneInfoFragment

                // rememberLiveState turns the view model's state into Compose state, so each read
                // of state.value below makes the header recompose when a new value arrives.
                val state = fragment.viewModel.state.rememberLiveState()

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Every header field comes from the same state object. Each callback is
                    // wrapped in remember keyed on the fragment, so the same function reference is
                    // passed on each recomposition instead of a new one.
                    zoneHeader(
                        photoUrl = state.value.thumbnailPhotoUrl,
                        title = state.value.zoneTitle,
                        subTitle = state.value.zoneDescription,
                        availableVehicles = state.value.availablePlaces,
                        shouldShowReservedMessage = state.value.isOccupied,
                        showGetDirections = state.value.showGetDirections,
                        canReserve = state.value.canReserve,
                        isDismissible = state.value.isDismissible,
                        onDragHandleClick = remember(fragment) { fragment::onDragHandleClick },
                        onPhotoClick = remember(fragment) { fragment::onPhotoClick },
                        onCloseClick = remember(fragment) { fragment::onCloseClick },
                        onReserveClick = remember(fragment) { fragment::onReserveClick },
                        onGetDirectionsClick = remember(fragment) { fragment::onGetDirectionsClick }
                    )
                }
            }
        }
    }

    /**
     * Hilt injects viewModelFactory when the fragment attaches, so the field must not be read
     * before then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are observed with viewLifecycleOwner, so intents and navigation only run while
        // the view exists, and the observer is removed when the view is destroyed.
        viewModel.effects.observe(viewLifecycleOwner, ::onEffect)
    }

    /**
     * Handles one-off effects from the view model. Any effect other than the two checked below is
     * ignored.
     */
    private fun onEffect(effect: ZoneInfoViewModel.ZoneInfoEffect) {
        // The maps app's directions, and the photo's parking suggestion card (by 0x7f0a0080, as the tree's DispatchFunction1 opens it).
        if (effect is ZoneInfoViewModel.ZoneInfoEffect.OpenGoogleMapsWithUri) {
            // Sends an ACTION_VIEW intent for the parsed URI. If no installed app can handle it,
            // startActivity throws ActivityNotFoundException.
            startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(effect.uri)))
        } else if (effect is ZoneInfoViewModel.ZoneInfoEffect.OpenParkingSuggestionInfoScreen) {
            // Passes the photo URL, title and description under the keys "photo_url", "title_key"
            // and "description_key". The destination must read them with the same names.
            findNavController().navigate(R.id.id_7f0a0080, bundleOf("photo_url" to effect.url, "title_key" to effect.title, "description_key" to effect.description))
        }
    }

    /**
     * This handler and the four below only forward the click to the view model method of the same
     * name. The view model decides what state or effect follows.
     */
    private fun onDragHandleClick() {
        viewModel.onDragHandleClick()
    }

    private fun onPhotoClick(photoUrl: URL) {
        viewModel.onPhotoClick(photoUrl)
    }

    private fun onCloseClick() {
        viewModel.onCloseClick()
    }

    private fun onReserveClick() {
        viewModel.onReserveClick()
    }

    private fun onGetDirectionsClick() {
        viewModel.onGetDirectionsClick()
    }

    private companion object
}
