/*
 * Extension helpers: a depth-first search through components that also walks group children, rich
 * text for a TextView drawn by one renderer shared by all calls, and screen padding from a step
 * style as a pixel Rect.
 */
package app.image.result

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import app.inquiry.components.Component
import app.inquiry.components.GroupComponent
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import rendering.ImageLoader2
import renderers.createRenderer
import spans.TextLinkSpan
import units.toPx
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal fun <T : Component> List<Component>.findFirstComponentOrNull(
  componentType: KClass<T>,
  predicate: (T) -> Boolean
): T? {
  // Each component is checked before its later siblings, and a group's children are searched
  // before those siblings. A component of the wanted type that fails the predicate is not
  // descended into, even if it is a group.
  for (component in this) {
    val result = if (componentType.isInstance(component)) {
      (component as T)
        .takeIf(predicate)
    } else if (component is GroupComponent) {
      component
        .children
        .findFirstComponentOrNull(componentType, predicate)
    } else {
      null
    }
    if (result != null) {
      return result
    }
  }
  return null
}
internal fun TextView.setFormattedText(text: String) {
  // The renderer is created from the context of the first TextView and then reused for every later
  // view.
  val fontResolver = cachedFontResolver ?: createRenderer(context).also { cachedFontResolver = it }
  val formattedText = fontResolver.toSpannable(text)
  applyFormattedText(formattedText)
}
internal fun TextView.applyFormattedText(text: SpannableStringBuilder) {
  val fontResolver = cachedFontResolver ?: createRenderer(context).also { cachedFontResolver = it }
  fontResolver.applyTo(this, text)
  // Link handling is turned on only when the text holds link spans; otherwise the movement method
  // is cleared, so a reused view stops handling touches as links.
  if (text.getSpans(0, text.length, TextLinkSpan::class.java).isNotEmpty() ||
    text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()
  ) {
    setTextIsSelectable(true)
    movementMethod = LinkMovementMethod.getInstance()
  } else {
    movementMethod = null
  }
}
internal fun StepStyle.toPaddingRect(): Rect? {
  // Returns null when there is no screen padding or no base size set; each missing side defaults
  // to 24dp before being converted by toPx and truncated to an Int.
  val spacing = padding?.screen ?: return null
  val elements: StyleElements.SizeSet = spacing.base ?: return null
  val left = (elements.left?.dp ?: 24.0).toPx().toInt()
  val top = (elements.top?.dp ?: 24.0).toPx().toInt()
  val right = (elements.right?.dp ?: 24.0).toPx().toInt()
  val bottom = (elements.bottom?.dp ?: 24.0).toPx().toInt()
  return Rect(left, top, right, bottom)
}
// Shared renderer, created on first use
private var cachedFontResolver: ImageLoader2? = null
