/*
 * Calls the wrapped content with 6 as its second argument when index is 0, and with 0 for any
 * other index.
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import app.composable.ComposableContent

class IndexedContent(val content: ComposableContent, val index: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, composition: Int) {
        // Both branches use the same guard. For example, composition 6 gives 6 and 3 = 2, so
        // composer.j() decides whether content runs or composer.O() is called.
        when (index) {
            0 -> {
                if ((composition and 3) == 2 && composer.j()) {
                    composer.O()
                } else {
                    content.invoke(composer, 6)
                }
            }
            else -> {
                if ((composition and 3) == 2 && composer.j()) {
                    composer.O()
                } else {
                    content.invoke(composer, 0)
                }
            }
        }
    }
}
