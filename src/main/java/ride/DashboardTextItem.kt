/*
 * Shows one line of text in the h4 style of the current typography, drawn inside a caller-supplied
 * column.
 */
package ride

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.LocalTypography

class DashboardTextItem(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            Text(
                text = text,
                style = LocalTypography.current.h4,
            )
        }
    }
}
