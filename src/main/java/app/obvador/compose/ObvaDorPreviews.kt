/*
 * Keeps two composable lambdas as singletons: one renders nothing, the other renders
 * FreeRideContent with no arguments.
 */
package app.obvador.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import io.bratavo.voi.obvador.FreeRideContent

object ObvaDorPreviews {
    val emptyStatePreview = composableLambdaInstance(1793494629, false, @Composable {
    })

    val obvaDorPreview = composableLambdaInstance(-1149953683, false, @Composable {
        FreeRideContent()
    })
}
