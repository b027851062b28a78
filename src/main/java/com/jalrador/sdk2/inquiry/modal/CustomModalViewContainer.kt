/*
 * Shows modal renderings in full-screen dialogs whose content draws behind the system bars. e
 * builds each dialog: it searches the content view's descendants for a status bar contrast tag,
 * installs the view, then configures the window. The companion hands view creation for
 * ModalRendering to a delegate built with ModalRenderingFactory.
 */
package com.jalrador.sdk2.inquiry.modal

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.children
import com.squareup.workflow1.ui.modal.ModalViewContainer
import containers.ModalRendering
import containers.ModalRenderingFactory
import app.font.InsetsUtils
import java.util.LinkedList
import ki.A_2
import ki.C_2
import ki.h_2
import statusbar.setStatusBarContrast
import kotlin.reflect.KClass

internal class CustomModalViewContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ModalViewContainer(context, attrs, defStyleAttr, 0) {

  override fun e(view: View): Dialog {
    val dialog = Dialog(context, R.style.appThemeScopedModal)

    // Calculate status bar icon contrast if possible
    val traversal = LinkedList<View>()
    val views = mutableListOf<View>()
    // Breadth-first walk: push adds at the head and pollLast takes from the tail, and reversed
    // children mean later siblings come first; a root with children a, b, c, each with two
    // children, gives c, b, a, c2, c1, b2, b1, a2, a1.
    traversal.push(view)
    while (traversal.isNotEmpty()) {
      val v = traversal.pollLast()
        ?: throw IllegalArgumentException("Required value was null.")
      if (v is ViewGroup) {
        v.children.toList().reversed().forEach { traversal.push(it) }
      }
      // The root is skipped, so a tag on it is ignored.
      if (v != view) {
        views.add(v)
      }
    }
    val contrastBackgroundView = views.firstOrNull { it.getTag(R.id.ring_io_alert_status_bar_contrast) is Int }
    // Null when no descendant is tagged, leaving the status bar contrast unchanged.
    val calculatedContrast = contrastBackgroundView?.getTag(R.id.ring_io_alert_status_bar_contrast) as? Int

    dialog.setContentView(view)

    // Dialog preferences
    val dialogWindow = dialog.window
    if (dialogWindow != null) {
      calculatedContrast?.let { dialogWindow.setStatusBarContrast(it) }

      // Removing the window background leaves only the content view to paint.
      dialogWindow.setBackgroundDrawable(null)

      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

      // Lets the content of the screen draw behind the system bars
      WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
      if (!InsetsUtils.isAndroidR) {
        dialogWindow.setNavigationBarColor(Color.BLACK)
      }
    }

    return dialog
  }

  companion object : C_2<ModalRendering<*, *>> {
    private val delegate = h_2(
      ModalRendering::class,
      ModalRenderingFactory()
    )

    override val type: KClass<in ModalRendering<*, *>>
      get() = delegate.type

    override fun a(
      initialRendering: ModalRendering<*, *>,
      initialViewEnvironment: A_2,
      contextForNewView: Context,
      container: ViewGroup?
    ): View {
      return delegate.a(
        initialRendering,
        initialViewEnvironment,
        contextForNewView,
        container
      )
    }
  }
}
