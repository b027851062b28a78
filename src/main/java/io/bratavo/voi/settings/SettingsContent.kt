package io.bratavo.voi.settings

import account.AccountScreen
import androidx.compose.runtime.Composable
import io.bratavo.voi.R

@Composable
internal fun SettingsContent(fragment: SettingsFragment) {
    // navigationHelper is read inside each click lambda, not at composition time. Each destination
    // is opened with this fragment as its origin.
    AccountScreen(
        onProfileClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.profileFragment) },
        onPaymentClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.paymentFragment) },
        onNotificationsClick = {
            fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.notificationsFragment)
        },
        onLanguageClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.languageFragment) },
        onPrivacyClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.privacyFragment) },
        onVersionClick = {},
        onHelpClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.helpFragment) },
        onTermsClick = { fragment.navigationHelper.navigate(fragment = fragment, destinationId = R.id.termsFragment) }
    )
}
