/*
 * Uppercases a single input string and returns null for several items or a non-string.
 */
package app.text2

import remote.TextCodec

internal object Uppercase : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, data: Any?): Any? {
    return asSingleString(value)?.uppercase()
  }
}
