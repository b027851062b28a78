package app.query.functions

import remote.TextCodec

/**
 * Returns the element count of a list input, or null for non-list input.
 */
object ListSizeFunction : TextCodec {
  override fun encode(value: Any?, data: Any?): Any? = (value as? List<*>)?.size
}
