/*
 * Recursively turns text blocks into views. A spannable block becomes a full-width TextView, and a
 * nested list becomes a vertical LinearLayout filled by recursing with isListItems set. Each block
 * except the last then gets a bottom margin before it is added to the parent.
 */
package app.image.result

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.inquiry.style.SpacingKind
import app.inquiry.style.TextStyler
import app.units.dp
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

fun populateItems(
  layout: LinearLayout,
  list: List<TextBlock>,
  style: TextBasedComponentStyle?,
  isListItems: Boolean,
) {
  list.forEachIndexed { index, textBlock ->
    val view = when (textBlock) {
      is TextBlock.SpannableTextBlock -> {
        // Only blocks reached through recursion get their position, such as 0, 1 and 2. Top-level
        // blocks get no accessibility index.
        val listItem = if (isListItems) index else null
        TextView(layout.context).apply {
          layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
          applyFormattedText(spannable = textBlock.text)
          listItem?.let { index -> ViewCompat.setAccessibilityDelegate(this, IndexAccessibilityDelegate(index)) }
          if (style != null) {
            TextStyler.applyStyle(this, style, setOf(SpacingKind.Margin))
          }
        }
      }
      is TextBlock.ListTextBlock -> {
        // The nested layout gets a group delegate that reports its child count, so its children's
        // indices form one collection.
        LinearLayout(layout.context).apply {
          layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
          orientation = LinearLayout.VERTICAL
          populateItems(
            layout = this,
            list = textBlock.textBlocks,
            style = style,
            isListItems = true,
          )
          // expose the nested list as a collection to accessibility services
          ViewCompat.setAccessibilityDelegate(this, GroupAccessibilityDelegate(textBlock))
        }
      }
    }
    // With three blocks, indices 0 and 1 get the 8dp gap and index 2 does not. This keeps spacing
    // between siblings only.
    if (index != list.lastIndex) {
      // The cast holds because both branches assign LinearLayout.LayoutParams above.
      view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply {
        bottomMargin = 8.0.dp.toInt()
      }
    }
    layout.addView(view)
  }
}
