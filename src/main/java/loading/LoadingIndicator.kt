/*
 * Draws the Material 3 circular progress indicator, sized and placed through the caller's
 * modifier.
 */
package loading

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The design system's indeterminate loading spinner. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // No progress argument is passed, so it animates without end instead of showing a completed
    // fraction.
    CircularProgressIndicator(modifier = modifier)
}
