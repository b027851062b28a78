package app.query.functions

import remote.TextCodec

/**
 * Returns the first element of a list input, and null for any non-list input.
 */
object ListFirstFunction : TextCodec {
    override fun encode(value: Any?, data: Any?): Any? {
        return (value as? List<*>)?.first()
    }
}
