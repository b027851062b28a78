package io.bratavo.voi.marketing

import androidx.compose.runtime.Composable
import app.marketing.ui.MarketingSubscriptionScreen

@Composable
fun MarketingSubscriptionFragment.MarketingSubscriptionContent() {
    val fragment = this
    MarketingSubscriptionScreen {
        // Back goes through the activity dispatcher, so any registered back callbacks still run.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
