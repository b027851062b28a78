/*
 * Text content as either a single spannable string or an ordered list of blocks that may nest.
 */
package app.image.result

import android.text.SpannableStringBuilder

internal sealed interface TextBlock {

  class SpannableTextBlock(val text: SpannableStringBuilder) : TextBlock

  data class ListTextBlock(val textBlocks: List<TextBlock>) : TextBlock

}
