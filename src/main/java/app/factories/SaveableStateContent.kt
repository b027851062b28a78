/*
 * Wraps content in a composable lambda that renders it through a saveable state holder, and lets
 * the composer skip the call when nothing it depends on has changed.
 */
package app.factories

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.compose.layout.ComposeFunction
import app.layout.LayoutHelpers

class SaveableStateContent(
    private val saveableStateHolder: SaveableStateHolder,
    private val content: ComposeFunction
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the group is
        // skipped and its earlier output kept. Otherwise the content is composed with a changed
        // mask of 0.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            LayoutHelpers.provideSaveableState(saveableStateHolder, content, composer, 0)
        }
    }
}
