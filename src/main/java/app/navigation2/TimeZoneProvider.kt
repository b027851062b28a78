/*
 * Supplies a time zone identifier string.
 */
package app.navigation2

interface TimeZoneProvider {
    val id: String
}
