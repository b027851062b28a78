/*
 * Shows a dialog that asks the user to confirm a phone number, with a header, a description
 * followed by the number, a confirm button, a cancel button and a close icon. It keeps no state.
 * Every outcome goes to the caller's callbacks. Clicking the surrounding surface and tapping the
 * close icon both call onDismissed, while confirm and cancel have their own callbacks, so the
 * caller can treat cancelling apart from dismissing.
 */
package app.login.linkemail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.OutlinedButton
import io.bratavo.voi.R
import app.compose.screens.ContentWithSurface
import app.ui.theme.Dimens

@Composable
internal fun ConfirmPhoneNumber(
    phone: String,
    onDismissed: () -> Unit,
    onPhoneNumberConfirmClicked: () -> Unit,
    onPhoneNumberCancelClicked: () -> Unit,
) {
    ContentWithSurface(
        onClick = onDismissed,
    ) {
        // The Box lets the close icon overlay the Column's top-right corner instead of taking a
        // row of its own.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.contentSpacing)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        stringResource(R.string.koin_composite_confirm_phone_number_header),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Black,
                        style = LocalTheme.current.h1,
                    )
                }

                Spacer(modifier = Modifier.height(Dimens.textSpacing))

                Text(
                    buildString {
                        // The number is appended as given, after one space and with no formatting;
                        // for example, phone "+1 555 0100" is shown as the description text, a
                        // space, then "+1 555 0100".
                        append(stringResource(R.string.koin_composite_confirm_phone_number_description))
                        append(' ')
                        append(phone)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    style = LocalTheme.current.b1
                )

                Spacer(modifier = Modifier.height(Dimens.contentSpacing))

                PresetButton(
                    text = stringResource(R.string.koin_composite_confirm_phone_number_primary_button_title),
                    style = ButtonColor.BLACK,
                    onClick = onPhoneNumberConfirmClicked,
                )

                Spacer(modifier = Modifier.height(Dimens.contentSpacing))

                // Only the cancel button is centred explicitly; the confirm button keeps whatever
                // width and placement PresetButton gives it.
                OutlinedButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.cancel),
                    onClick = onPhoneNumberCancelClicked,
                )
            }

            // Because it is declared after the Column, the icon is drawn on top of it; with a null
            // contentDescription, screen readers get no label for it.
            IconButton(
                onClick = onDismissed,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }
}
