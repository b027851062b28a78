/*
 * Reports the JVM default time zone ID, read again on each access so a changed default shows up.
 */
package app.navigation2

import java.util.TimeZone

class SystemTimeZoneProvider : TimeZoneProvider {
    override val id: String
        get() = TimeZone.getDefault().id
}
