/*
 * Shows the phone number input screen and passes its two submitted values to the fragment
 * navigator's onNextInput.
 */
package io.bratavo.voi.login.phonenumberinput

import androidx.compose.runtime.Composable
import login.phonenumberinput.PhoneNumberInputScreen

@Composable
fun PhoneNumberInputContent(fragment: PhoneNumberInputFragment) {
    PhoneNumberInputScreen(
        null,
        null,
        { first, second -> fragment.navigator.onNextInput(first, second) },
    )
}
