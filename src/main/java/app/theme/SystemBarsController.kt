/*
 * Applies status and navigation bar colors to an Android window, converting packed Long colors to
 * ARGB ints; a null window makes every call do nothing.
 */
package app.theme

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.core.view.Y_2
import app.graphics.ColorUtil

internal class SystemBarsController(private val window: Window?, view: View) : SystemBarStyler {

  /**
   * Null whenever window is null.
   */
  private val controller =
      window?.let { Y_2.a(it, view)
      }

  override fun setStatusBarColor(
      statusBarColor: Long,
      transformColorForLightContent: (Color) -> Boolean
  ) {
    controller?.d(false)
    window?.setStatusBarColor(ColorUtil.toArgb(statusBarColor))
  }

  override fun setNavigationBarColor(
      navigationBarColor: Long,
      transformColorForLightContent: (Color) -> Boolean
  ) {
    controller?.c(
        false
    )

    // prepareNavigationBar runs only on API 29 and above, before the color is set.
    if (Build.VERSION.SDK_INT >= 29) {
      window?.let { ErrorReason.prepareNavigationBar(it) }
    }
    window?.setNavigationBarColor(ColorUtil.toArgb(navigationBarColor))
  }
}
