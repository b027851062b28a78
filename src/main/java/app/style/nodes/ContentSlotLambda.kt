/*
 * Wraps composable content and its tag as a two-argument function that hands both to
 * MapboxStyleSlot whenever it is invoked.
 */
package app.style.nodes

import androidx.compose.runtime.Composer
import app.dorlenex.MapboxStyleSlot

internal class ContentSlotLambda(
    val tag: String,
    val content: Function2<Composer, Int, Unit>,
    changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        MapboxStyleSlot(content, tag, p1, 1)
    }
}
