/*
 * Holds the parsed text, the single character to strip and the mode.
 */
package app.text2

internal data class TrimArguments(
  val text: String,
  val char: Char,
  val mode: TrimMode,
)
