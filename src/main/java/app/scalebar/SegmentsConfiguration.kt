/*
 * Mutable holder for scale bar segment layout: unit distance, bar width, rectangle count, label
 * texts and label triples.
 */
package app.scalebar

import app.util2.TripleValue

data class SegmentsConfiguration(
    var unitDistance: Float = 0f,
    var unitBarWidth: Float = 0f,
    var rectCount: Int = 0,
    var labelTexts: List<String> = emptyList(),
    var labelMarginsAndAnchor: List<TripleValue<Float, Float, Float>> = emptyList()
)
