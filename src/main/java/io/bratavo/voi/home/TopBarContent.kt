/*
 * Wraps the map options button in an elevated circular surface and sends its click to the
 * back-navigation callback.
 */
package io.bratavo.voi.home

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.lambdas2.MapOptionsButton

@Composable
fun TopBarContent(
    onNavigateBack: () -> Unit,
) {
    Surface(
        shape = CircleShape,
        elevation = 8.dp,
    ) {
        MapOptionsButton(
            onClick = onNavigateBack,
        )
    }
}
