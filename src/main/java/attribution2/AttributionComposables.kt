/*
 * Holds Compose lambdas for the attribution UI: an empty content slot, a medium-weight label sized
 * 20 through ComposeUtils.fromSpInt, and a text button.
 */
package attribution2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import app.compose.util.ComposeUtils

val attributionContent: @Composable () -> Unit = {

}

val attributionLabel: @Composable () -> Unit = {
    MaterialText(stringResource(R.string.attribution_label),
        
        fontSize = ComposeUtils.fromSpInt(20),
        fontWeight = FontWeight.Medium)
}

/**
 * The Int is forwarded to AttributionRowText, which reads it as a string resource id.
 */
val attributionButton: @Composable (() -> Unit, Int) -> Unit =  { onClick:() -> Unit, color: Int ->
    TextButton(
        onClick = onClick,
        content = {AttributionRowText(color = color)})
}
