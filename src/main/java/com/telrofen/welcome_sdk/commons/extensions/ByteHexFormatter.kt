/*
 * Formats a byte as two lowercase hex digits, read as unsigned, so -1 gives ff and 10 gives 0a.
 */
package com.telrofen.welcome_sdk.commons.extensions

internal object ByteHexFormatter : (Byte) -> CharSequence {

    override fun invoke(byte: Byte) = byte.formatByte()

    private fun Byte.formatByte() = toUByte().toString(16).padStart(2, '0')
}
