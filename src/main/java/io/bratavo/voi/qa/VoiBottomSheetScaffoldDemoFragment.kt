/*
 * Hosts a Compose demo screen inside a fragment: onCreateView returns a ComposeView whose content
 * builds remembered UI state and passes it to QaScreen under AppTheme. Hilt supplies the
 * EventTracker field, and both view models are scoped to this fragment. QaScreen receives the
 * mutable state holders themselves, so writes to them recompose this content.
 */
package io.bratavo.voi.qa

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import compose.rememberLiveState
import dagger.hilt.android.AndroidEntryPoint
import dimens.ExpandedCardHeight
import app.geo.ZoneType
import io.bratavo.voi.home.HomeViewModel
import io.bratavo.voi.home.ListViewModel
import javax.inject.Inject
import app.ui.tooltip.AppTheme
import tooltip.CheckType
import app.ui.tooltip.MinimizeAnimationState

@AndroidEntryPoint
class VoiBottomSheetScaffoldDemoFragment : Hilt_VoiBottomSheetScaffoldDemoFragment() {

    @Inject lateinit var injectedDependency: EventTracker

    /**
     * Created lazily on first access and kept per fragment instance.
     */
    private val homeViewModel by viewModels<HomeViewModel>()
    private val listViewModel by viewModels<ListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                homeViewModel.liveState.rememberLiveState()

                val isNewClassSelected = remember { mutableStateOf(false) }
                val skipPeekHeight = remember { mutableStateOf(true) }
                // Remembered so the same iterator over all ZoneType values in declaration order
                // survives recomposition instead of restarting at the first value.
                val zoneTypeIterator = remember { ZoneType.values().iterator() }
                val selectedZoneType = remember { mutableStateOf(ZoneType.UNKNOWN) }

                // The scaffold size is kept in pixels; its Dp value is clamped around the expanded card height.
                val scaffoldSize = with(LocalDensity.current) { ExpandedCardHeight.toPx().toInt() }
                // Seeded once from the initial pixel size; later density-driven changes to
                // scaffoldSize are not picked up, but writes to this state recompose the content.
                val scaffoldSizeState = remember { mutableStateOf(scaffoldSize) }
                val scaffoldHeight = with(LocalDensity.current) { scaffoldSizeState.value.toDp() }
                // Example: with a 300 dp card height, a 600 dp scaffold clamps to 500 dp and 200
                // dp rises to 250 dp; .value passes the dp number as a plain Float.
                val peekHeight = scaffoldHeight.coerceIn(
                    minimumValue = ExpandedCardHeight - 50.dp,
                    maximumValue = ExpandedCardHeight + 200.dp,
                ).value
                // Remembered so the animation keeps its progress across recompositions.
                val animationState = remember { MinimizeAnimationState(CheckType.Normal) }

                AppTheme(null, null) {
                    QaScreen(
                        peekHeight = peekHeight,
                        isNewClassSelected = isNewClassSelected,
                        animationState = animationState,
                        zoneTypeIterator = zoneTypeIterator,
                        skipPeekHeight = skipPeekHeight,
                        selectedZoneType = selectedZoneType,
                        scaffoldSize = scaffoldSizeState,
                    )
                }
            }
        }
    }
}
