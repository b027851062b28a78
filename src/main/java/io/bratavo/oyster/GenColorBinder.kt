/*
 * Lets callers hold parseColor of one Gen as a plain function value; both arguments are forwarded
 * unchanged.
 */
package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

typealias GenColorBinder = (Any?, String) -> Color

/**
 * Binds [Gen.parseColor] to a [Gen] instance.
 */
class GenColorBinderImpl(
    private val self: Gen,
) : GenColorBinder {
    override fun invoke(doc: Any?, payload: String): Color {
        return self.parseColor(doc, payload)
    }
}
