package app.backend.apicall

import app.navigation2.HexDigits
import java.security.MessageDigest

// Lowercase hex encoding of the SHA-256 digest of the value's UTF-8 bytes.
fun secretHash(value: String): String {
    val hexChars = HexDigits.HEX_DIGITS
    val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
    // SHA-256 yields 32 bytes, so the result is always 64 characters.
    val builder = StringBuilder(bytes.size * 2)
    var i = 0
    while (i < bytes.size) {
        val byteValue = bytes[i]
        // The and 0xF removes sign extension: byte -1 (0xFF) shifts to -1 but indexes 15.
        builder.append(hexChars[(byteValue.toInt() shr 4) and 0xF])
        builder.append(hexChars[byteValue.toInt() and 0xF])
        i++
    }
    return builder.toString()
}
