/*
 * Sealed base that Replace invokes without arguments to get the result.
 */
package app.text2

internal sealed class ReplaceFunction : () -> Any? {
  companion object
}
