/*
 * Functional interface encoding untyped arguments and data; may throw
 * UnsupportedEncodingException.
 */
package remote

import java.io.UnsupportedEncodingException

fun interface TextCodec {
    @Throws(UnsupportedEncodingException::class)
    fun encode(
        arguments: Any?,
        data: Any?,
    ): Any?
}
