package io.bratavo.voi.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.ComposeView
import app.ui.lambdas2.MapPreferencesScreen
import app.di.factory.DependencyFactory
import app.di.factory.DependencyThunk

class MapPreferencesContent(val fragment: MapPreferencesFragment, val composeView: ComposeView) : (Composer, Int) -> Unit {
    @Composable
    @UiComposable
    public override fun invoke(composer: Composer, changed: Int): Unit {
        // Same skip rule as other composable bodies: no changed inputs and skipping allowed means
        // no recomposition.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Thunk and factory are remembered per fragment and per view, so recomposition reuses
            // them.
            MapPreferencesScreen(
                null,
                null,
                remember(fragment) { DependencyThunk(fragment, 7) },
                remember(composeView) { DependencyFactory(composeView, 5) }
            )
        }
    }
}
