/*
 * Returns the character count of a single input string, otherwise null.
 */
package app.text2

import remote.TextCodec

internal object Length : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, data: Any?): Any? {
    return asSingleString(value)?.length
  }
}
