/*
 * Verification channels, each paired with its lowercase string value.
 */
package app.login

enum class VerificationType(val type: String) {
    SMS("sms"),

    EMAIL("email"),
    ;

    companion object
}
