package io.bratavo.voi.marketing

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.marketing.ui.MarketingSubscriptionScreen
import io.bratavo.voi.R

@Composable
fun MarketingSubscriptionFragment.MarketingSubscriptionContent() {
    val fragment = this
    MarketingSubscriptionScreen {
        // Home: the screen's own BackHandler swallows the activity's back press.
        fragment.findNavController().popBackStack(R.id.home_label, false)
    }
}
