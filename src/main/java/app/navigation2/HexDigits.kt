/*
 * Holds the sixteen uppercase hexadecimal digit characters, indexed by nibble value.
 */
package app.navigation2

internal object HexDigits {
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
}
