package activityscore

import activityscore3.ActivityScoreViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.activityscore.ui.ActivityScoreEventCollector
import app.scoring.ScoreCategory
import formatting.formatScore
import io.bratavo.voi.R

/**
 * Written from its one caller, ActivityScoreFragment (no file declares it): the activity score screen's content over the
 * screen's view model (the fragment's when null). It shows the rider's score and good rides, and, where the rider has
 * fast-track areas, their row, which switches to the "my fast-track areas" category: the zone's fast-track terms (monthly
 * rides, score) and the number of areas. Back leaves that category first; at the root it goes on to the screen's back.
 * The view model's events go to the tree's collector (ActivityScoreEventCollector), whose dismissal (a zone without the
 * score) calls onClose, the caller's second callback (the back stack pop).
 */
@Composable
fun RideHistoryContent(
    viewModel: ActivityScoreViewModel?,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val model = viewModel ?: viewModel<ActivityScoreViewModel>()
    LaunchedEffect(model) { model.events.collect(ActivityScoreEventCollector(onClose)) }
    val state by model.state.collectAsState()
    val destinations by model.destinations.collectAsState()
    // Only while a category shows: at the root back goes on to the screen's own back (the pop), as onBack hands it to
    // the activity's dispatcher, which an enabled handler here would take again.
    BackHandler(enabled = destinations.size > 1) { model.popDestination() }
    Column {
        if (destinations.lastOrNull() == ScoreCategory.MyFastTrackAreas) {
            Text(stringResource(R.string.VHK_18887_MY_FAST_TRACK_AREAS))
            Text(state.fastTrackMinRidesText)
            Text(state.claimedRewardText)
            Text(state.fastTrackAreas?.featureCollection?.features()?.size?.toString() ?: "0")
        } else {
            Text(state.currentScore.formatScore(1, asPercentage = true))
            Text(state.goodRides.toString())
            if (state.fastTrackAreas != null) {
                Text(
                    stringResource(R.string.VHK_18887_MY_FAST_TRACK_AREAS),
                    Modifier.clickable { model.navigateTo(ScoreCategory.MyFastTrackAreas) },
                )
            }
        }
    }
}
