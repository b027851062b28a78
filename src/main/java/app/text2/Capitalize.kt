/*
 * Uppercases only the first character of a single input string, so "hello" becomes "Hello".
 */
package app.text2

import remote.TextCodec

internal object Capitalize : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, data: Any?): Any? =
    asSingleString(value)?.let { input ->
      if (input.isNotEmpty()) {
        input[0].toString().uppercase() + input.substring(1)
      } else {
        input
      }
    }
}
