/*
 * Parses a single input string as a Double, so "3.5" gives 3.5 and "abc" gives null.
 */
package app.text2

import remote.TextCodec

internal object Parse : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, data: Any?): Any? = asSingleString(value)?.let { it.toDoubleOrNull() }
}
