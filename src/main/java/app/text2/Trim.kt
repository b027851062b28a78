/*
 * Strips one given character from the start, the end or both ends of a text, as chosen by a mode
 * string; malformed input yields null.
 */
package app.text2

import app.text2.TrimMode.TrimModeBothEnds
import app.text2.TrimMode.TrimModeEnd
import app.text2.TrimMode.TrimModeStart
import lists.ComparableList
import remote.TextCodec

internal object Trim : TextCodec,
  SingleStringSource {
  @Suppress("ReturnCount")
  override fun encode(value: Any?, data: Any?): Any? {
    val items = ComparableList.of(value).items
    // single() throws unless the char string has exactly one character, and an unknown mode calls
    // error. Both cases become null.
    val m = runCatching {
      TrimArguments(
        text = items[0] as String,
        char = (items[1] as String).single(),
        mode = when (items[2] as String) {
          "start" -> TrimModeStart
          "end" -> TrimModeEnd
          "bothEnds" -> TrimModeBothEnds
          else -> error("Invalid TrimMode value")
        },
      )
    }.getOrNull() ?: return null
    return when (m.mode) {
      // For example, "xxabxx" with 'x' gives "abxx".
      TrimModeStart -> m.text.trimStart(m.char)
      TrimModeEnd -> m.text.trimEnd(m.char)
      TrimModeBothEnds -> m.text.trim { c -> c in charArrayOf(m.char) }
    }
  }
}
