/*
 * Holds one shared composable lambda, created once with key 376616368 when the object initializes,
 * that renders a single string resource as text in the theme's subtitle2 style.
 */
package app.dispatch4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dorlenex.StringResources
import app.ui.theme2.AppTypography
import app.ui.tooltip.LocalTheme
import material.MaterialText

/**
 * Holds a prebuilt composable lambda that shows a single line of themed text.
 */
object ComposeLambdas {
    @JvmField
    val previewLambda: ComposableLambda =
        composableLambdaInstance(376616368, false, PreviewLambda)

    object PreviewLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // Skips when the low two bits of changed equal 2 and the composer allows skipping.
            // Otherwise it draws the text with typography read from LocalTheme.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                MaterialText.text(
                    StringResources.stringResource(composer, 2132021170),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(LocalTheme.typography) as AppTypography).subtitle2,
                    composer, 0, 0, 65534,
                )
            }
        }
    }
}
