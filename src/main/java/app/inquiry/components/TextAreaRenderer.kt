/*
 * Inflates the text-area layout and finds its edit text, throwing if that view is missing. When
 * the component has attributes, it applies the label, placeholder and row count. Binding to the
 * component is queued on renderContext.callbacks, so it runs when those callbacks run rather than
 * during inflation.
 */
package app.inquiry.components

import app.font.applySingleLinePlaceholder
import app.inquiry.binding.DualInputBinding
import app.inquiry.state.TextBinder
import app.views.findViewByIdRecursive
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.steps.ui.components.InputTextAreaComponent

public fun InputTextAreaComponent.inflateTextArea(
  renderContext: ComponentRenderContext,
  uiComponent: InputTextArea
): TextInputLayout {
  val rootView =
    renderContext.inflater.inflate(R.layout.pi2_partial_inquiry_text_area, null, false)
  val editText =
    findViewByIdRecursive(R.id.content_edit_text_disabled_background, rootView) as TextInputEditText?
  if (editText == null) {
    val resourceName = rootView.resources.getResourceName(R.id.content_edit_text_disabled_background)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
  val layout: TextInputLayout = rootView as TextInputLayout
  // The same TextInputLayout is passed as both root and layout, alongside the edit text.
  val views = DualInputBinding(layout, layout, editText)
  val attributes = uiComponent.attributes
  // With no attributes, the hint, placeholder and rows are all skipped, but the binding callback
  // is still registered.
  if (attributes != null) {
    TextBinder.bind(h, editText)
    val label = attributes.label
    if (label != null) {
      layout.hint = label
    }
    val placeholder = attributes.placeholder
    if (placeholder != null) {
      layout.placeholderText = placeholder
      layout.applySingleLinePlaceholder()
    }
    val rows = attributes.rows
    if (rows != null) {
      // Equal min and max lines fix the height, so rows of 4 shows exactly four lines and scrolls
      // any extra text.
      val intValue = rows.toInt()
      editText.maxLines = intValue
      editText.minLines = intValue
      editText.isVerticalScrollBarEnabled = true
    }
  }
  renderContext.callbacks.add {
    uiComponent.bindToComponent(views)
  }
  return layout
}
