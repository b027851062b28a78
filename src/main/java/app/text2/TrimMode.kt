/*
 * Sealed set of the three sides Trim can strip from.
 */
package app.text2

internal sealed class TrimMode {
  object TrimModeStart : TrimMode()

  object TrimModeEnd : TrimMode()

  object TrimModeBothEnds : TrimMode()
}
