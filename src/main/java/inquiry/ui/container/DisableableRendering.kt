/*
 * Rendering for the disableable container; its c always returns null.
 */
package inquiry.ui.container

import ki.i

class DisableableRendering : i {
  override fun c(): String? = null
}
