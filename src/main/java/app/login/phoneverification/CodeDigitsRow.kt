/*
 * Draws six code cells in a spaced, centered row, passing each cell's digit text (empty if not yet
 * entered) and focus flag to digitContent.
 */
package app.login.phoneverification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

@Composable
fun CodeDigitsRow(spacing: Dp, code: String, digitContent: @Composable (String, Boolean) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
        // Characters past the sixth are dropped, and once six are entered no cell is focused.
        repeat(6) { index ->
            val digit = code.getOrNull(index)?.toString() ?: ""
            // The cell right after the last entered digit is the focused one
            digitContent(digit, index == code.length)
        }
    }
}
