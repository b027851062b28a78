package io.bratavo.voi.feedback.endride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation2.NavigationHelper
import feedback.model.SignalQuality

/**
 * The ride summary and feedback as OffboardingFragment calls it (written from that call): each
 * loaded summary page's title and price, then the step of the feedback (rating, reasons, comment
 * and submit) with the tree's labels and test tags. The full screen of the tree (endRideFeedback in
 * EndRideFeedbackKt.kt, with animated faces, the price card and the content card) is another
 * version that stays out of the build.
 */
@Composable
internal fun FeedbackScreenContent(
    navigationHelper: NavigationHelper,
    ratio: Double?,
    phase: OffboardingViewModel.FeedbackItem,
    state: OffboardingViewModel.State,
    onRideRated: (SignalQuality) -> Unit,
    onTagSelected: (Int) -> Unit,
    onUpdateComment: (String) -> Unit,
    onSubmitFeedbackClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("endRideFeedbackSummaryViewTestTag")) {
        state.summaries.filterIsInstance<OffboardingViewModel.ViewState.LoadedState>().forEach { loaded ->
            Text(loaded.page.title)
            loaded.page.summary?.pricing?.price?.let { Text(it) }
        }
        when (phase) {
            OffboardingViewModel.FeedbackItem.RatingOnlyFeedback -> {
                Text(stringResource(2132021277))
                Row {
                    listOf(
                        Triple(SignalQuality.BAD, 2132018080, "endRideFeedbackRatingBadButtonTestTag"),
                        Triple(SignalQuality.OK, 2132018079, "endRideFeedbackRatingOkButtonTestTag"),
                        Triple(SignalQuality.GOOD, 2132018081, "endRideFeedbackRatingGoodButtonTestTag"),
                    ).forEach { (quality, label, tag) ->
                        TextButton(onClick = { onRideRated(quality) }, modifier = Modifier.weight(1f).testTag(tag)) { Text(stringResource(label)) }
                    }
                }
            }
            is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback ->
                phase.primaryTags.forEach { OutlinedButton(onClick = { onTagSelected(it.id) }) { Text(it.name) } }
            is OffboardingViewModel.FeedbackItem.SecondaryTagsFeedback ->
                phase.secondaryTags.forEach { OutlinedButton(onClick = { onTagSelected(it.id) }) { Text(it.name) } }
            is OffboardingViewModel.FeedbackItem.CommentFeedback -> {
                TextField(value = phase.comment.orEmpty(), onValueChange = onUpdateComment, modifier = Modifier.fillMaxWidth().testTag("endRideFeedbackCommentTestTag"))
                Button(onClick = onSubmitFeedbackClick, modifier = Modifier.fillMaxWidth().testTag("endRideFeedbackSubmitButtonTestTag")) {
                    Text(stringResource(2132021995))
                }
            }
        }
    }
}
