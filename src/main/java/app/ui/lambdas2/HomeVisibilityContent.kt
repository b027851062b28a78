/*
 * Fills an AnimatedVisibility slot with the ride prerequisites card, passing MapActionsState's
 * onDismiss callback as its only argument.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import io.bratavo.voi.home.RidePrerequisitesCard

internal class HomeVisibilityContent(
    private val state: MapActionsState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        RidePrerequisitesCard(state.onDismiss)
    }
}
