/*
 * Holds the text and the raw delimiter list that Split unpacks.
 */
package app.text2

internal data class SplitArguments(
  val text: String,
  val delimiters: List<*>,
)
