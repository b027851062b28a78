/*
 * Renders the help screen for one RideScenario and collects the rider's feedback on it.
 * ScenarioFeedback chooses an icon, a title and four text lines from resources for the given
 * scenario, then hands them to FeedbackSection. FeedbackSection lays that content out as a list of
 * numbered lines above a FeedbackSelector. The chosen FaqInfoFeedback is kept in local saveable
 * state, so the selector keeps showing it after recomposition. Each pick is also sent to the
 * caller's onFeedback. Scrolling, background and outer padding belong to ScenarioFeedback, so
 * FeedbackSection can be placed inside any column.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppShapes
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.FeedbackSelector
import app.ui.tooltip.AspectImage
import app.ui.tooltip.NumberedLabel

/**
 * Draws one section from top to bottom: the icon clipped by AppShapes.iconShape, the title, the
 * numbered items, a divider, and then the selector. An empty items array only removes the numbered
 * lines, and the divider and selector still appear.
 */
@Composable
fun FeedbackSection(
    @DrawableRes icon: Int,
    title: String,
    items: Array<String>,
    onFeedback: (FaqInfoFeedback) -> Unit
) {
    // Starts as null, meaning nothing is selected until the user taps an option. Because it uses
    // rememberSaveable rather than remember, the choice is kept when the activity is recreated.
    var selectedItem by rememberSaveable {
        mutableStateOf<FaqInfoFeedback?>(null)
    }

    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Surface(shape = AppShapes.iconShape) {
            AspectImage(icon)
        }
        Text(
            text = title,
            modifier = Modifier
                .padding(vertical = Dimens.size25),
            style = AppTheme.current.title
        )
        // Numbering is one-based, so four items are labelled 1 to 4. A spacer follows every item,
        // including the last one, so the final gap adds to the divider's vertical padding.
        items.forEachIndexed { index, t ->
            NumberedLabel(t, index + 1)
            Spacer(modifier = Modifier
                .height(Dimens.size8)
            )
        }
        Divider(modifier = Modifier
            .padding(vertical = Dimens.size10)
        )
        // The current selection is passed back into the selector, which makes the selector
        // controlled by this composable's state rather than by its own.
        FeedbackSelector(
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.size10),
            selectedItem,
        ) {
            // Local state is updated before the callback runs, so the selector reflects the tap
            // even if the caller ignores onFeedback.
            selectedItem = it
            onFeedback(it)
        }
    }
}

/**
 * Fills the screen and scrolls vertically, with 25-size padding applied inside the scroll area,
 * and shows the section that matches scenario.
 */
@Composable
fun ScenarioFeedback(scenario: RideScenario, onFeedback: (FaqInfoFeedback) -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.screen_background))
        .verticalScroll(rememberScrollState())
        .padding(Dimens.size25),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
            // The branches differ only in the drawable and string resources they pass. Each one
            // supplies exactly four lines.
            when (scenario) {
                RideScenario.GET_READY -> {
                    FeedbackSection(
                        icon = R.drawable.excited_icon,
                        stringResource(R.string.how_to_get_ready),
                        arrayOf(
                            stringResource(R.string.ready_1),
                            stringResource(R.string.ready_2),
                            stringResource(R.string.ready_3),
                            stringResource(R.string.ready_4)
                        ),
                        onFeedback,
                    )
                }
                RideScenario.START_RIDING -> {
                    FeedbackSection(
                        icon = R.drawable.right_icon,
                        stringResource(R.string.how_to_start),
                        arrayOf(
                            stringResource(R.string.start_ride_1),
                            stringResource(R.string.start_ride_2),
                            stringResource(R.string.start_ride_3),
                            stringResource(R.string.start_ride_4),
                        ),
                        onFeedback
                    )
                }
                RideScenario.RIDE_SAFELY -> {
                    FeedbackSection(
                        icon = R.drawable.safe_icon,
                        stringResource(
                            R.string.how_to_ride_safely
                        ),
                        arrayOf(
                            stringResource(R.string.safe_ride_1),
                            stringResource(R.string.safe_ride_2),
                            stringResource(R.string.safe_ride_3),
                            stringResource(R.string.safe_ride_4),
                            ),
                        onFeedback
                    )
                }
                RideScenario.PARKING -> {
                    FeedbackSection(
                        icon = R.drawable.park_icon,
                        stringResource(R.string.how_to_park),
                        arrayOf(
                            stringResource(R.string.park_1),
                            stringResource(R.string.park_2),
                            stringResource(R.string.park_3),
                            stringResource(R.string.park_4)
                        ),
                        onFeedback
                    )
                }
            }
        }
}
