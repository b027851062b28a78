/*
 * Holds one Gen and forwards each call to its parseColor, so the lookup can travel as a function.
 */
package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

typealias GenColorLookup = (Any?, String) -> Color

/**
 * Binds [Gen.parseColor] to a [Gen] instance.
 */
class GenColorLookupImpl(
    private val self: Gen,
) : GenColorLookup {
    override fun invoke(doc: Any?, payload: String): Color {
        return self.parseColor(doc, payload)
    }
}
