/*
 * Shows ScenarioFeedback for the current topic only while the observed state is non-null, and
 * sends feedback to the fragment's handleResult.
 */
package io.bratavo.voi.help.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.compose.ScenarioFeedback

@Composable
fun FaqInfoPageContent(fragment: FaqInfoPageFragment) {
    fragment.viewModel.state.observeAsState().value?.topic?.let { topic ->
        ScenarioFeedback(topic, onFeedback = fragment::handleResult)
    }
}
