/*
 * Supplies two empty composable lambdas, each built once inside a private object and handed out
 * through lazy properties, so every read returns the same instance.
 */
package app.lambdas2

import androidx.compose.runtime.Composable
import app.mapcompose.MapContentScope
import scalebar.compose.ScaleBarOverlay

internal object MapboxComposables {
    val mapContentLambda: @Composable MapContentScope.() -> Unit by lazy { MapboxMapContentLambda.instance }
    val mapOverlayLambda: @Composable (ScaleBarOverlay.() -> Unit) by lazy { MapboxOverlayLambda.instance }

    // Singleton pattern for stable @Composable lambdas
    private object MapboxMapContentLambda {
        val instance: @Composable MapContentScope.() -> Unit = {}
    }

    private object MapboxOverlayLambda {
        val instance: @Composable ScaleBarOverlay.() -> Unit = {}
    }
}
