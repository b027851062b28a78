/*
 * Pairs stream specs keyed by item with a maximum frame rate. The no-argument constructor defaults
 * these to an empty map and Int.MAX_VALUE.
 */
package app.camera.internal

import androidx.camera.core.impl.w_2
import app.collections.MapDefaults
import app.common.DocumentItem

data class StreamSpecQueryResult constructor(
    val streamSpecs: Map<DocumentItem, w_2>,
    val maxSupportedFrameRate: Int,
) {
    constructor() : this(
        streamSpecs = MapDefaults.empty(),
        maxSupportedFrameRate = Int.MAX_VALUE,
    )
}
