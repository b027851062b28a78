/*
 * Builds a lambda which, when run in a MapContentScope, passes the given padding to
 * MapboxViewportStateChangeEffect as contentPadding.
 */
package io.bratavo.mapbox.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import mapscope.MapContentScope

internal fun mapboxMapContent(
    values: PaddingValues,
): @Composable MapContentScope.() -> Unit = {
    MapboxViewportStateChangeEffect(
        contentPadding = values,
    )
}
