/*
 * Binds the sandbox overlay layout to each new rendering. The floating button gets fresh click and
 * long-click handlers, its margin follows gesture-navigation insets, and the stub shows the
 * rendering's body. The companion exposes this binder as a ViewFactory.
 */
package app.sandbox

import android.app.Dialog
import app.sandbox.databinding.Pi2SandboxOverlayBinding
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory

class SandboxViewBinder(
  private val binding: Pi2SandboxOverlayBinding
) : LayoutRunner<SandboxRendering<*>> {

  /**
   * Open options dialog, set and cleared by SandboxLongClickListener; null means none is showing.
   */
  var dialog: Dialog? = null

  override fun showRendering(rendering: SandboxRendering<*>, viewEnvironment: ViewEnvironment) {
    with(binding) {
      val context = root.context

      // The handlers are rebuilt on every showRendering, so they always act on the latest
      // rendering.
      fab.setOnClickListener(RenderingClickHandler(rendering, binding))
      fab.setOnLongClickListener(SandboxLongClickListener(this@SandboxViewBinder, rendering, context))
      fab.setInsetsListener { ensureEnclosed(fab, it) { rect -> marginForGestureNavigation = rect } }

      stub.update(rendering.body, viewEnvironment)
    }
  }

  companion object : ViewFactory<SandboxRendering<*>> by
  LayoutRunner.bind(Pi2SandboxOverlayBinding::inflate, ::SandboxViewBinder)

}
