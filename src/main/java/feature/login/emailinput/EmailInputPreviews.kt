/*
 * Holds composable lambdas for previewing the e-mail input screen: a title, an icon, and the full
 * content with a filled and an empty address, each wired to no-op callbacks.
 */
package feature.login.emailinput

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme3.ThemedSurface
import feature.login.emailinput.EmailInputViewModel.EmailInputState

object EmailInputPreviews {
    /**
     * The title style is the h4 of the theme's typography composition local, so it follows
     * whatever theme surrounds the preview.
     */
    val PreviewTitle =
        @Composable {
            Text(
                text = stringResource(2132018000),
                style = ThemedSurface.TypographyLocal.current.h4,
            )
        }

    val PreviewIcon =
        @Composable {
            Image(
                painterResource(2131231322),
                contentDescription = null,
            )
        }

    /**
     * Built directly, this state keeps isSubmitEnabled at its default false even with a filled
     * address; only CreateViewStateFunction derives that flag.
     */
    val PreviewFilled = @Composable {
        EmailInputContent(
            state = EmailInputState(email = "test@email.com"),
            onNavigateBack = {},
            onEmailChange = {},
            onSubmit = {},
            onShowHelp = {},
            onDismissDialog = {},
        )
    }

    val PreviewEmpty = @Composable {
        EmailInputContent(
            state = EmailInputState(email = ""),
            onNavigateBack = {},
            onEmailChange = {},
            onSubmit = {},
            onShowHelp = {},
            onDismissDialog = {},
        )
    }
}
