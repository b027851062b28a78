/*
 * Connects the account screen's navigation callbacks to destinations of the settings fragment.
 * Each callback passes the hosting fragment and a resource id to the fragment's injected
 * navigationHelper. The sign-in callback also passes a trailing null argument.
 */
package io.bratavo.voi.settings

import app.account.AccountScreen
import androidx.compose.runtime.Composable
import io.bratavo.voi.R

@Composable
internal fun SettingsContent(fragment: SettingsFragment) {
    // navigationHelper is read only inside these lambdas, so it is touched when a callback fires,
    // not while the screen composes.
    AccountScreen(
        onNavigateToEditName = { fragment.navigationHelper.navigateToFragment(fragment, R.id.profileFragment) },
        onNavigateToEditLanguage = { fragment.navigationHelper.navigateToFragment(fragment, R.id.languageFragment) },
        onNavigateToImpactDashboard = { fragment.navigationHelper.navigateToFragment(fragment, R.id.id_7f0a00d1) },
        onNavigateToLegal = { fragment.navigationHelper.navigateToFragment(fragment, R.id.termsFragment) },
        onNavigateToSocial = { fragment.navigationHelper.navigateToFragment(fragment, R.id.id_7f0a00d2) },
        onNavigateToLongTermRentals = {},
        onNavigateToQaMenu = { fragment.navigationHelper.navigateToFragment(fragment, R.id.qaFragment) },
        onNavigateToPayDebt = { fragment.navigationHelper.navigateToFragment(fragment, R.id.paymentFragment) },
        onNavigateToSignIn = { fragment.navigationHelper.navigateToFragment(fragment, R.id.action_open_sign_in, null) },
    )
}
