/*
 * Entry points, each with a string value; fromValue maps a string back to its entry, or to null
 * when no value matches exactly.
 */
package app.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class EntryPoint(val value: String) {
    TAB("tab"),
    WALLET("wallet"),
    DEEPLINK("deeplink"),
    PRE_RIDE("pre_ride")
    ;

    companion object {
        fun fromValue(value: String): EntryPoint? {
            return entries.find { it.value == value }
        }
    }
}
