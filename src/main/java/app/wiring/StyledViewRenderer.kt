/*
 * Styles a bound screen on each render and then delegates content binding. The style's background
 * color and optional drawable go onto the root view. The binder then receives the binding, the
 * rendering and the item map read from the current state.
 */
package app.wiring

import android.graphics.Color
import app.helpers.AppUtils
import styling.RenderState
import styling.ScreenStyle
import styling.ViewState
import ui.ScreenBinding
import workflow.ViewEnvironment
import workflow.ViewRenderer

class StyledViewRenderer<RenderingT>(
  val style: ScreenStyle,
  val binding: ScreenBinding,
  val bindAction: BindingFactory.Binder,
  val state: RenderState
) : ViewRenderer<RenderingT> {

  override fun render(
    rendering: RenderingT?,
    viewEnvironment: ViewEnvironment
  ) {
    // Skipped when the style has no background color; otherwise the root view and the view
    // environment get the same int.
    style.backgroundColor()?.toInt()?.let { backgroundInt ->
      binding.root.setBackgroundColor(backgroundInt)
      AppUtils.applyBackgroundColor(viewEnvironment, binding.root.context, backgroundInt)
    }

    style.uiStepStyle
      ?.let { uiStepStyle -> AppUtils.backgroundDrawable(uiStepStyle, binding.root.context) }
      ?.let { background ->
        binding.root.background = background
        // The content view is cleared so the root's drawable shows through it.
        binding.contentView.setBackgroundColor(Color.TRANSPARENT)
      }

    // This is an unchecked cast: state.value must be a ViewState whose items is a LinkedHashMap,
    // or rendering throws.
    val toolbars = (state.value as ViewState).items as LinkedHashMap<*, *>
    bindAction.invoke(binding, rendering, toolbars)
  }
}
