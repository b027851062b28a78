/*
 * Draws one bulleted line of sheet text. A top-aligned Row puts a small filled dot, padded on
 * every side, in front of the styled annotated text, and both use Colors.black2.
 */
package app.ui.tooltip

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens

@Composable
internal fun BottomSheetText(
    text: AnnotatedString,
    style: TextStyle,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Bullet marker in front of the text
        Canvas(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
                .size(4.dp),
        ) {
            // With no radius given, drawCircle fills the 4.dp canvas. The vertical padding moves
            // the dot down so it sits beside the first text line.
            drawCircle(color = Colors.black2)
        }
        // An explicit color takes precedence over any color in style. Colored spans inside the
        // AnnotatedString still apply.
        Text(
            color = Colors.black2,
            style = style,
            text = text,
        )
    }
}
