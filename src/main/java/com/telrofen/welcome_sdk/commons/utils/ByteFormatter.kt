package com.telrofen.welcome_sdk.commons.utils

/**
 * Formats each byte when a digest is joined into a string.
 */
internal object ByteFormatter : Function1<Byte, CharSequence> {

    fun formatByte(b: Byte): CharSequence {
        return String.format("", b)
    }

    override operator fun invoke(b: Byte): CharSequence {
        return formatByte(b)
    }
}
