/*
 * Shows the Search entry as the location search screen, and calls onBack when that screen
 * finishes.
 */
package home.nav

import androidx.compose.runtime.Composable
import io.bratavo.voi.directions.SearchLocationScreen

internal data class DirectionsScreenContent(
    private val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke(keySearch: HomeNavKey.Search) {
        SearchLocationScreen(
            onFinished = onBack
        )
    }

}
