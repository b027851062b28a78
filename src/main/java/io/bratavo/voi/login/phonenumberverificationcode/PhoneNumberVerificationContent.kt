/*
 * Shows the phone verification route and forwards its three callbacks (verified result,
 * authentication error with message, terms link) to the fragment navigator's matching methods.
 */
package io.bratavo.voi.login.phonenumberverificationcode

import androidx.compose.runtime.Composable
import phoneverification.PhoneVerificationRoute

@Composable
fun PhoneNumberVerificationContent(fragment: PhoneNumberVerificationFragment) {
    PhoneVerificationRoute(
        null,
        null,
        { result -> fragment.navigator.onCodeVerified(result) },
        { error, message -> fragment.navigator.onAuthenticationError(error, message) },
        { link -> fragment.navigator.openTermsAndConditions(link) },
    )
}
