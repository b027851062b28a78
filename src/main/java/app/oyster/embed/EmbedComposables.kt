/*
 * Provides a no-op composable content lambda that takes a Modifier.
 */
package app.oyster.embed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object EmbedComposables {

    val contentLambda: @Composable (Modifier) -> Unit = {}
}
