/*
 * Wraps HomeContentLambda in AppTheme.ThemeProvider, so everything under the home navigation
 * composes inside that theme.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.ui.tooltip.AppTheme

/** Wraps HomeContentLambda in the app's ThemeProvider. */
class HomeScaffoldLambda(
    val fragment: HomeFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composerActivity: Composer, composerActivity1: Int) {
        // Skips the whole body when no inputs changed and skipping is allowed.
        if ((composerActivity1 and 3) == 2 && composerActivity.skipping) {
            composerActivity.skipToGroupEnd()
        } else {
            AppTheme.ThemeProvider(
                null,
                null,
                ComposableLambdaKt.b(-1839660372, HomeContentLambda(fragment), composerActivity),
                composerActivity,
                384,
            )
        }
    }
}
