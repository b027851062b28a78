package app.image.result

import android.text.SpannableStringBuilder
import java.util.Comparator

/**
 * Compares two spans by their index within the text
 */
internal class SpanStartComparator<T>(private val text: SpannableStringBuilder) : Comparator<T> {
  /**
   * A span not attached to this text reports -1, so it sorts before attached spans.
   */
  override fun compare(o1: T, o2: T): Int = compareValues(text.getSpanStart(o1), text.getSpanStart(o2))
}
