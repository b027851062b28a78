/*
 * Tests whether a whole text matches a regex, given the text, a pattern and a list of RegexOption
 * names; malformed input yields null.
 */
package app.text2

import lists.ComparableList
import remote.TextCodec

internal object MatchesRegex : TextCodec,
  SingleStringSource {
  @Suppress("ReturnCount")
  override fun encode(value: Any?, data: Any?): Any? {
    val items = ComparableList.of(value).items
    // A missing item or a wrong type throws here and becomes null.
    val m = runCatching {
      MatchArguments(
        text = items[0] as String,
        regexPattern = items[1] as String,
        regexOptions = items[2] as List<*>,
      )
    }.getOrNull() ?: return null
    // An empty list gives null options, so a plain Regex is used. An unknown name such as "FOO"
    // makes valueOf throw, and encode returns null.
    val options: Set<RegexOption>? = runCatching {
      m.regexOptions.takeUnless { it.isEmpty() }
        ?.map { RegexOption.valueOf(it as String) }
        ?.toSet()
    }.getOrElse { return null }

    if (options == null) {
      return Regex(m.regexPattern).matches(m.text)
    }
    val regex = Regex(m.regexPattern, options)
    // In multiline mode every line is checked on its own
    return if (RegexOption.MULTILINE in options) {
      // For example, "ab\ncd" with pattern "[a-z]+" gives true.
      m.text.split("\n").all { line -> regex.matches(line) }
    } else {
      regex.matches(m.text)
    }
  }
}
