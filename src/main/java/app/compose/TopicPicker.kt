/*
 * Shows the help-topic menu, a headline above a white list of four tappable TitledCards separated
 * by dividers. Tapping a card reports its RideScenario through onTopicSelected. The composable
 * keeps no state, so what happens after a tap is left to the caller. The four scenarios match the
 * branches of ScenarioFeedback, and each card title uses the same string resource that
 * ScenarioFeedback shows as that section's heading.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.TitledCard

/**
 * Uses the whole screen, tinted with screen_background and scrollable, with a spacer that pushes
 * the headline down from the top edge.
 */
@Composable
fun TopicButtons(onTopicSelected: (RideScenario) -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.screen_background))
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(Dimens.size25))
        Text(
            text = stringResource(R.string.need_help),
            modifier = Modifier
                .padding(Dimens.size8),
            style = AppTheme.current.headline
        )
        // This inner column gives the cards a white background against the tinted screen. The
        // dividers placed before the first card and after the last card frame the list.
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider()
            // Because clickable comes before padding in the modifier chain, the tap area covers
            // the card's full width including its padding, not just the text.
            TitledCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Each card passes a fixed scenario, so the callback always receives one
                        // of the four values listed here.
                        onTopicSelected(RideScenario.GET_READY)
                    }
                    .padding(Dimens.size8),
                text = "\uD83D\uDC4F",
                title = stringResource(R.string.how_to_get_ready)
            )
            Divider()
            TitledCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTopicSelected(RideScenario.START_RIDING) }
                    .padding(Dimens.size8),
                text = "\uD83D\uDEF4",
                title = stringResource(R.string.how_to_start)
            )
            Divider()
            TitledCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onTopicSelected(RideScenario.RIDE_SAFELY)
                    }
                    .padding(Dimens.size8),
                text = "\uD83D\uDC6E\u200D♀\uFE0F",
                title = stringResource(R.string.how_to_ride_safely)
            )
            Divider()
            TitledCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTopicSelected(RideScenario.PARKING) }
                    .padding(Dimens.size8),
                text = "\uD83C\uDD7F\uFE0F",
                title = stringResource(R.string.how_to_park)
            )
            // This closing divider matches the one above the first card, which keeps the list
            // edges symmetric.
            Divider()
        }
    }
}
