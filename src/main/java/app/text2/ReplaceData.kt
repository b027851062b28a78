/*
 * Holds the source string, the text to find and its replacement.
 */
package app.text2

internal data class ReplaceData(
  val replaceCandidate: String,
  val oldString: String,
  val newString: String,
)
