/*
 * Hosts FreeRideScreen for a FreeRideFragment, remembering the fragment's back, share and close
 * methods per fragment, so a retry closes it.
 */
package io.bratavo.voi.obvador

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun FreeRideScreenContent(
    fragment: FreeRideFragment,
) {
    FreeRideScreen(
        onBack = remember(fragment) { fragment::onBackPressed },
        onShareLink = remember(fragment) { fragment::shareLink },
        onRetry = remember(fragment) { fragment::closeFragment },
    )
}
