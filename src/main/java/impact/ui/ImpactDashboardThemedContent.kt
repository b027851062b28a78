/*
 * Renders the fragment's dashboard content inside AppTheme, as a composable function object usable
 * wherever a composable lambda is expected.
 */
package impact.ui

import androidx.compose.runtime.Composable
import app.ui.tooltip.AppTheme
import io.bratavo.voi.impact.ImpactDashboardFragment

class ImpactDashboardThemedContent(
    private val fragment: ImpactDashboardFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme(null, null) {
            fragment.ImpactDashboardContent()
        }
    }
}
