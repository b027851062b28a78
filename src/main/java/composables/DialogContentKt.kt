/*
 * Maps a CurrentRideSessionViewModel.DialogState to the dialog's title, message, emphasised
 * highlight, header image and button label, and packs them into a DialogContent. Every value is
 * read from resources on each call. Warning and Failure share a title and message. Warning,
 * Failure and Success share a highlight. The button label is the same for every state.
 */
package composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import app.ui.theme.Colors
import theme.LocalTypography

@Composable
fun rememberDialogContent(dialogState: CurrentRideSessionViewModel.DialogState): DialogContent {
    // Hidden gives an empty title because the callers return before they show anything for that
    // state.
    val title = when (dialogState) {
        CurrentRideSessionViewModel.DialogState.Warning,
        CurrentRideSessionViewModel.DialogState.Failure -> stringResource(2132020552)
        CurrentRideSessionViewModel.DialogState.Processing -> stringResource(2132018917)
        CurrentRideSessionViewModel.DialogState.Success -> stringResource(2132021323)
        CurrentRideSessionViewModel.DialogState.Hidden -> ""
    }

    val message = when (dialogState) {
        CurrentRideSessionViewModel.DialogState.Warning,
        CurrentRideSessionViewModel.DialogState.Failure -> stringResource(2132020551)
        CurrentRideSessionViewModel.DialogState.Processing -> stringResource(2132018916)
        CurrentRideSessionViewModel.DialogState.Success -> stringResource(2132022044)
        CurrentRideSessionViewModel.DialogState.Hidden -> ""
    }

    // Text appended in the emphasis style below the message
    val highlight = when (dialogState) {
        CurrentRideSessionViewModel.DialogState.Warning,
        CurrentRideSessionViewModel.DialogState.Failure,
        CurrentRideSessionViewModel.DialogState.Success -> stringResource(2132017737)
        CurrentRideSessionViewModel.DialogState.Processing -> stringResource(2132017738)
        CurrentRideSessionViewModel.DialogState.Hidden -> ""
    }

    // The message is followed by three line breaks, then by the highlight in the theme's emphasis
    // style with its colour replaced by the accent colour. For Hidden the result is just the three
    // line breaks.
    val returningMessage = buildAnnotatedString {
        append(message + "\n\n" + "\n")
        withStyle(LocalTypography.current.emphasis.copy(color = Colors.accent).toSpanStyle()) {
            append(highlight)
        }
    }

    // Hidden still resolves a painter because DialogContent requires a non-null image.
    val headerImage = when (dialogState) {
        CurrentRideSessionViewModel.DialogState.Warning -> painterResource(2131232491)
        CurrentRideSessionViewModel.DialogState.Failure -> painterResource(2131232491)
        CurrentRideSessionViewModel.DialogState.Processing -> painterResource(2131232490)
        CurrentRideSessionViewModel.DialogState.Success -> painterResource(2131232492)
        CurrentRideSessionViewModel.DialogState.Hidden -> painterResource(2131232576)
    }
    val buttonText = stringResource(2132018161)

    return DialogContent(headerImage, returningMessage, title, buttonText)
}
