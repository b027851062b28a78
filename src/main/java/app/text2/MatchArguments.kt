/*
 * Holds the text, pattern and option names that MatchesRegex unpacks.
 */
package app.text2

internal data class MatchArguments(
  val text: String,
  val regexPattern: String,
  val regexOptions: List<*>,
)
