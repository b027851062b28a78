/*
 * Token source kinds, each with a string value: INTERNAL maps to "default", EXTERNAL to "custom".
 */
package biometrics.token

internal enum class TokenSourceType(val value: String) {
    INTERNAL("default"),
    EXTERNAL("custom"),
}
