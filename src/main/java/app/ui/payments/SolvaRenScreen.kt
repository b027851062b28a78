/*
 * Shows a prompt on the overlay surface with a title, a message that mentions solvaRenName with
 * the name highlighted, a large pay button and a close icon in the top-end corner. System back and
 * the close icon both call onCloseRequested, and the pay button calls onPayButtonClicked.
 */
package app.ui.payments

import app.dorlenex.ApiResponseModel
import app.compose.screens.ContentWithSurface
import app.ui.theme3.ThemedSurface
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.ButtonKt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun SolvaRenScreen(solvaRenName: String, onPayButtonClicked: () -> Unit, onCloseRequested: () -> Unit) {
    // The overlay colour is read from the theme outside the content lambda and passed to
    // ContentWithSurface as the background.
    val overlay = ThemedSurface.ColorsLocal.current.surface.overlay
    val content: @Composable (() -> Unit) = {
        Box(modifier = Modifier.fillMaxWidth()) {
            val spacing = ApiResponseModel.spacing
            val colors = ApiResponseModel.colors
            val typography = ApiResponseModel.typography
            Column(modifier = Modifier.fillMaxWidth().padding(spacing.fixed.size4)) {
                val text = stringResource(2132022238)
                val textStyle = typography.title
                val color = colors.content.heading.primary
                Text(text = text, modifier = Modifier.fillMaxWidth(), color = color, style = textStyle)
                Spacer(modifier = Modifier.height(spacing.fixed.size2))
                // The pass name inside the formatted message gets the highlight style.
                val annotatedString = buildAnnotatedString {
                    val message = stringResource(2132022160, solvaRenName)
                    append(message)
                    // Only the first occurrence of the name is styled. For name "Gold" in "Gold
                    // pass: renew Gold", only the range 0 to 4 is highlighted.
                    val nameStart = message.indexOf(solvaRenName)
                    addStyle(typography.highlight.toSpanStyle(), nameStart, solvaRenName.length + nameStart)
                }
                Text(text = annotatedString, modifier = Modifier.fillMaxWidth(), color = colors.content.content.body, style = typography.description)
                Spacer(modifier = Modifier.height(spacing.fixed.size4))
                // The pay callback is passed straight to the button. The screen keeps no state, so
                // every tap calls onPayButtonClicked.
                ButtonKt.Button(onClick = onPayButtonClicked, text = stringResource(2132020690), size = ButtonSize.LARGE, style = ButtonStyle.CORAL)
            }
            // Inside the Box the close button is drawn over the column, and TopEnd alignment puts
            // it at the corner beside the title.
            IconButton(onClick = onCloseRequested, modifier = Modifier.align(Alignment.TopEnd), content = PaymentIconContent.content)
        }
    }
    ContentWithSurface(backgroundColor = overlay.enabled, animationEnabled = true, onBackClick = onCloseRequested, content = content)
}
