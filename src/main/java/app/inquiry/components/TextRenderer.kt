/*
 * Inflates the text layout as a PersonaTextView, sets its formatted text and queues binding to the
 * component on renderContext.callbacks.
 */
package app.inquiry.components

import app.image.result.setFormattedText
import app.inquiry.binding.TextPairBinding
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView

public fun TextComponent.inflateText(
  renderContext: ComponentRenderContext,
  uiComponent: Text
): PersonaTextView {
  val rootView = renderContext.inflater.inflate(R.layout.pi2_partial_inquiry_text, null, false)
  if (rootView == null) {
    throw NullPointerException("rootView")
  }
  val view: PersonaTextView = rootView as PersonaTextView
  val views = TextPairBinding(view, view)
  // Without attributes, the view is returned with no text set and no binding callback registered,
  // unlike the text-area renderer.
  val attributes: Text.Attributes = uiComponent.attributes ?: return view
  view.setFormattedText(attributes.text)
  renderContext.callbacks.add {
    uiComponent.bindToComponent(views)
  }
  return view
}
