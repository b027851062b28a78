/*
 * Wraps the parking assessment content in ThemeProvider, inside the fragment's ThemedContent.
 */
package io.bratavo.voi.history

import androidx.compose.runtime.Composable
import theme.ThemeProvider

@Composable
fun ParkingAssessmentScaffold(
    fragment: ParkingAssessmentFragment,
) {
    ThemeProvider {
        ParkingAssessmentEmptyState(fragment)
    }
}
