package app.compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Sizes the content according to the given [intrinsicSize].
 */
fun Modifier.width(intrinsicSize: IntrinsicSize) = this.then(
    IntrinsicSizeElement(
        intrinsicSize = intrinsicSize,
        inspectorInfo = NoInspectorInfo,
    ),
)

/**
 * Sizes the content according to the given [intrinsicSize].
 */
fun Modifier.height(intrinsicSize: IntrinsicSize) = then(
    IntrinsicHeightElement(
        intrinsicSize,
        NoInspectorInfo,
    ),
)
