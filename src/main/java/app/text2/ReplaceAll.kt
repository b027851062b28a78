/*
 * Replaces every occurrence of oldString with newString, so "aXbX" with "X" and "-" gives "a-b-".
 */
package app.text2

internal class ReplaceAll(private val data: ReplaceData) : ReplaceFunction() {
  override fun invoke(): String =
    data.replaceCandidate.replace(
      oldValue = data.oldString,
      newValue = data.newString,
    )

  companion object
}
