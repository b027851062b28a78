package ride

import androidx.compose.runtime.Composable

/**
 * The content under HelmetSection's header picture. It stands nowhere in the tree and its one call passes nothing, so
 * what it shows is not known: it draws nothing.
 */
@Composable
fun HelmetSectionHeaderContent() {
}
