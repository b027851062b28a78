/*
 * Shows the activity score detail screen: a scrolling column with a header, explanatory texts and
 * an embedded classic map view of fast track areas. ScoreDetailContent lays out the screen and
 * passes the state's areas and the zoom callbacks into ZoomControl, which hosts the map view.
 * Tapping an area reports its id through onZoomIn. The on-screen back button resets the view's
 * zoom and then calls onZoomOut. The system back event is handled separately and goes to
 * onCloseClicked.
 */
package app.activityscore.ui

import activityscore2.FastTrackAreas
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.ButtonText
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import activityscore3.ActivityScoreState
import io.bratavo.voi.R

@Composable
internal fun ZoomControl(
    fastTrackAreas: FastTrackAreas?,
    onZoomIn: (String) -> Unit,
    onZoomOut: () -> Unit,
) {
    var selectedAreaId by remember { mutableStateOf<String?>(null) }
    // Keeps the view instance created in the factory so the back button, which sits outside
    // AndroidView, can reach it. It stays null until the factory has run, and in that case the
    // button only calls onZoomOut.
    var mapView by remember { mutableStateOf<FastTrackAreasMapView?>(null) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val context = LocalContext.current

        // The areas map is a classic view; tapping an area zooms in on it.
        AndroidView(
            factory = {
                FastTrackAreasMapView(context).apply {
                    mapView = this
                    // The areas are passed to the view at creation, using the value current at
                    // that moment; later values are passed in the update step below.
                    setFastTrackAreas(fastTrackAreas)
                    setOnAreaClickListener { areaId ->
                        selectedAreaId = areaId
                        onZoomIn(areaId)
                    }
                }
            },
            update = { view ->
                view.setFastTrackAreas(fastTrackAreas)
            },
            modifier = Modifier
                .height(460.dp)
                .fillMaxWidth()
                .background(color = Colors.white)
        )

        // Overlaid at the bottom centre of the 460 dp map. It clears the selection and resets the
        // view's zoom before it notifies the caller, so the view is already reset when onZoomOut
        // runs.
        ButtonText(
            modifier = Modifier
                .padding(Dimens.contentPadding)
                .align(Alignment.BottomCenter),
            text = stringResource(id = R.string.common_back),
            color = ButtonColor.BLACK,
            size = ButtonSize.SMALL,
            onClick = {
                selectedAreaId = null
                mapView?.resetZoom()
                onZoomOut()
            },
        )
    }
}

@Composable
internal fun ScoreDetailContent(modifier: Modifier, state: ActivityScoreState,
                                onZoomIn: (String) -> Unit,
                                onZoomOut: () -> Unit,
                                onCloseClicked: () -> Unit,
) {

    val scrollState = rememberScrollState()

    // Intercepts the system back event while this content is composed, so back closes the screen
    // rather than zooming out the map.
    BackHandler { onCloseClicked() }

    // The whole column scrolls, the map included. The map's height is fixed at 460 dp, so longer
    // texts push the disclaimer and the second subtitle further down.
    Column(modifier = modifier
            .fillMaxSize()
            .background(Colors.black)
            .verticalScroll(scrollState)
    ) {

        HeaderView(content = HeaderViewContent(title = stringResource(R.string.activityscore_widget_detail_screen_title)))
        Column(
            modifier = Modifier.padding(horizontal = Dimens.contentPadding),
            horizontalAlignment = Alignment.Start
        )
        {
            Text(text = stringResource(R.string.activityscore_zoom_view_subtitle1), style = AppTheme.LocalTheme.current.body)

            Spacer(Modifier.height(Dimens.sectionSpacing))
            // Only the areas are taken from state; both zoom callbacks are passed through
            // unchanged.
            ZoomControl(state.fastTrackAreas, onZoomIn, onZoomOut)
            Spacer(Modifier.height(Dimens.contentPadding))
            Text(text = stringResource(R.string.activityscore_zoom_view_disclaimer), style = AppTheme.LocalTheme.current.caption)
            Spacer(Modifier.height(Dimens.contentPadding))
            Text(text = stringResource(R.string.activityscore_zoom_view_subtitle2), style = AppTheme.LocalTheme.current.body)
            Spacer(Modifier.height(Dimens.bottomSpacing))
        }
    }
}
