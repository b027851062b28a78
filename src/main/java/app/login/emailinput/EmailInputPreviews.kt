/*
 * Small composables for the email input screen and design-time previews of EmailContent, with an
 * empty email and a filled email. Every preview callback is a no-op.
 */
package app.login.emailinput

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.R
import app.login.emailinput.EmailInputViewModel.ViewState
import app.ui.theme.LocalTheme

/**
 * The image is decorative: a null content description leaves it out of accessibility
 * announcements.
 */
@Composable
internal fun iconPreview() = Image(
    painter = painterResource(R.drawable.ic_account_circle_24),
    contentDescription = null,
)

/**
 * The style comes from the theme currently provided through LocalTheme.
 */
@Composable
internal fun helperTextPreview() = Text(
    text = stringResource(R.string.login_input_phone_or_email_helper_text_signup),
    style = LocalTheme.current.h2,
)

/**
 * Shows the screen with no email typed.
 */
@Preview
@Composable
private fun emptyEmailPreview() = EmailContent(
    viewState = ViewState(email = ""),
    onEmailChange = {},
    onNextClick = {},
    onTermsClick = {},
    onHelpClick = {},
    onBackClick = {},
)

@Preview
@Composable
private fun emailWithValuePreview() = EmailContent(
    viewState = ViewState(email = "test@email.com"),
    onEmailChange = {},
    onNextClick = {},
    onTermsClick = {},
    onHelpClick = {},
    onBackClick = {},
)
