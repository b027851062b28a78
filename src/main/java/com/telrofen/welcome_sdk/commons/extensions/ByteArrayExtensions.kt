package com.telrofen.welcome_sdk.commons.extensions

// Lowercase hex, two digits per byte, no separator
fun ByteArray.toHexString(): String {
    // Example: bytes 0x0A and 0xFF give "0aff"; an empty array gives "".
    return joinToString("", transform = ByteHexFormatter)
}
