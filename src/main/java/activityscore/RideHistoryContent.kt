package activityscore

import activityscore3.ActivityScoreViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import formatting.formatScore

/**
 * Written from its one caller, ActivityScoreFragment (no file declares it): the activity score screen's content over the
 * screen's view model (the fragment's when null). It shows the rider's score and good rides; back hands over to onBack.
 * onClose is kept for the caller's second callback (the back stack pop).
 */
@Composable
fun RideHistoryContent(
    viewModel: ActivityScoreViewModel?,
    onBack: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onClose: () -> Unit,
) {
    val model = viewModel ?: viewModel<ActivityScoreViewModel>()
    val state by model.state.collectAsState()
    BackHandler(onBack = onBack)
    Column {
        Text(state.currentScore.formatScore(1, asPercentage = true))
        Text(state.goodRides.toString())
    }
}
