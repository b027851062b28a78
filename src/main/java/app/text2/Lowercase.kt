/*
 * Lowercases a single input string and returns null for several items or a non-string.
 */
package app.text2

import remote.TextCodec

internal object Lowercase : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, data: Any?): Any? = asSingleString(value)?.lowercase()
}
