/*
 * Holds decision info bullets, each text paired with an integer.
 */
package app.photocapture

import unnamed.StringWithSpans

data class DecisionInfo(
    val bullets: List<Pair<StringWithSpans, Int>>
)
