/*
 * Holds preview composables: sampleContent shows DorleNexUpdateScreen with a default-status config
 * and a no-op acknowledgement callback, and previewContent wraps it in AppTheme.
 */
package app.dorlenex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.tooltip.AppTheme

object ComposeLambdas {
    val sampleContent: @Composable () -> Unit = {
        val mockConfig = DorleNexConfig(ActionStatus.DEFAULT, null, 0)
        DorleNexUpdateScreen(
                scooterDorleNexConfig = mockConfig,
                onAcknowledged = remember { {} },
        )
    }

    val previewContent: @Composable () -> Unit = {
        AppTheme(null, null, sampleContent)
    }
}
