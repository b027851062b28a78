/*
 * Turns a step's screen padding into start and end margins on the content layout. A missing style
 * or padding, or params without margins, leaves the layout unchanged, and a missing side keeps its
 * current margin.
 */
package app.inquiry.style

import android.view.View
import android.view.ViewGroup
import app.inquiry.util.DpConverter
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle

object StepPaddingUtils {

  fun applyScreenPadding(
    contentLayout: View,
    stepStyle: StepStyle?
  ) {
    val screenPadding = stepStyle?.screenPaddingValue ?: return
    if (contentLayout.layoutParams !is ViewGroup.MarginLayoutParams) {
      return
    }

    val marginLayoutParams = contentLayout.layoutParams as ViewGroup.MarginLayoutParams
    marginLayoutParams.marginStart = screenPadding.left?.dp?.let {
      DpConverter.convert(it).toInt()
    } ?: marginLayoutParams.marginStart

    marginLayoutParams.marginEnd = screenPadding.right?.dp?.let {
      DpConverter.convert(it).toInt()
    } ?: marginLayoutParams.marginEnd
    // Reassigning the params makes the view request a new layout.
    contentLayout.layoutParams = marginLayoutParams
  }
}
