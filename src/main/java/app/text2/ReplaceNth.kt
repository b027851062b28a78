/*
 * Passes the candidate, the old and new strings and the parsed count to
 * ComposeUtils.replaceRepeatedly and returns its result.
 */
package app.text2

import app.compose.util.ComposeUtils

internal class ReplaceNth(
  private val data: ReplaceData,
  private val count: Int,
) : ReplaceFunction() {
  override fun invoke(): String =
    ComposeUtils.replaceRepeatedly(
      times = count,
      s = data.replaceCandidate,
      old = data.oldString,
      replacement = data.newString,
    )
}
