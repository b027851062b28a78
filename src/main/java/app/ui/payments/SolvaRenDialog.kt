/*
 * Takes no layout model: the title and body come from string resources, and the only
 * caller-supplied text is solvaRenName. The name is formatted into the body, then located in the
 * result and covered with the theme's emphasis span. ConfirmButton calls onPayButtonClicked. The
 * close icon and the surface's onClose both call onCloseRequested.
 */
package app.ui.payments

import app.R
import app.compose.screens.ContentWithSurface
import app.dorlenex.AppTheme
import app.ui.confirm.ConfirmButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

/**
 * Dialog offering the given pass, with the pass name highlighted in the body text.
 */
@Composable
fun SolvaRenDialog(
        solvaRenName: String,
        onPayButtonClicked: () -> Unit,
        onCloseRequested: () -> Unit
) {
    // visible is always true here, so the caller controls display by composing or not composing
    // this dialog.
    ContentWithSurface(
        surface = AppTheme.colors.surface.overlay.enabled,
        visible = true,
        onClose = onCloseRequested
    ) {
        Box(Modifier.fillMaxWidth()) {
            Column(
                Modifier.fillMaxWidth().padding(AppTheme.spacing.scale.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is a fixed resource string, independent of solvaRenName.
                MaterialText(
                    text = stringResource(R.string.limited_trip),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.primary.default,
                    style = AppTheme.typography.h2
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.medium))

                // solvaRenName fills the resource's format argument, so its position in body
                // depends on the resource text, not on this code.
                val body = stringResource(R.string.limited_trip_text2, solvaRenName)
                val spannable = AnnotatedString.Builder()
                spannable.append(body)
                // indexOf returns the first occurrence, so if the name also appears earlier in the
                // resource text, that earlier match is the one emphasised. For example, with name
                // "Day" and body "Buy Day now", index is 4.
                val index = body.indexOf(solvaRenName)
                // The end index is exclusive, so the span covers exactly solvaRenName.length
                // characters. In the example above that is 4 until 7, covering "Day".
                spannable.addStyle(AppTheme.typography.emphasis.toSpanStyle(), index, index + solvaRenName.length)

                // The secondary colour and the bodyLg style apply to the whole string, and the
                // emphasis span is layered over the name's range only.
                MaterialText(
                    text = spannable.toAnnotatedString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.secondary.default,
                    style = AppTheme.typography.bodyLg
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.large))

                // The button's label comes from ConfirmButton itself. Here its press is routed to
                // onPayButtonClicked.
                ConfirmButton(
                    onClick = { onPayButtonClicked() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The close icon is placed at the top-right of the Box, over the padded Column, and
            // calls the same onCloseRequested that the surface's onClose uses.
            IconButton(
                onClick = onCloseRequested,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
