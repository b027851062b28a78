/*
 * Wraps a ComposableContent as a function of Composer and Int. It calls the content with 0, unless
 * the guard on the low two bits sends control to composer.O().
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import app.composable.ComposableContent

class ContentWrapper(val content: ComposableContent) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, composition: Int) {
    if ((composition and 3) == 2 && composer.j()) {
      composer.O()
    } else {
      content.invoke(composer, 0)
    }
  }
}
