/*
 * Keeps three composable button contents, each showing one fixed label, as values created once and
 * then shared by every caller.
 */
package app.ui5

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Cached Labels (Singleton Object) */
internal object ButtonContentLambdas {
    val showHideLambda: @Composable RowScope.() -> Unit = { Text("Show/Hide") }
    val switchContentLambda: @Composable RowScope.() -> Unit = { Text("Switch content") }
    val overlayLambda: @Composable RowScope.() -> Unit = { Text("Overlay") }
}
