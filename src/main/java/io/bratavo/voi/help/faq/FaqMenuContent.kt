/*
 * Shows the topic buttons and hands each selected topic to the fragment's handleResult.
 */
package io.bratavo.voi.help.faq

import androidx.compose.runtime.Composable
import app.compose.TopicButtons

@Composable
fun FaqMenuContent(fragment: FaqMenuFragment) {
    TopicButtons(onTopicSelected = fragment::handleResult)
}
