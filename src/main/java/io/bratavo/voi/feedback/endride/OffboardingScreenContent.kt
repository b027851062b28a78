package io.bratavo.voi.feedback.endride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.navigation2.NavigationHelper

/**
 * The ride summary as OffboardingFragment calls it (written from that call): each loaded summary
 * page's title and price. The full screen of the tree (endRideFeedback in EndRideFeedbackKt.kt,
 * with rating faces, tags and the content card) is another version that stays out of the build.
 */
@Composable
internal fun FeedbackScreenContent(
    navigationHelper: NavigationHelper,
    ratio: Double?,
    phase: OffboardingViewModel.FeedbackItem,
    state: OffboardingViewModel.State,
) {
    Column(Modifier.fillMaxSize().padding(16.dp).testTag("endRideFeedbackSummaryViewTestTag")) {
        state.summaries.filterIsInstance<OffboardingViewModel.ViewState.LoadedState>().forEach { loaded ->
            Text(loaded.page.title)
            loaded.page.summary?.pricing?.price?.let { Text(it) }
        }
    }
}
