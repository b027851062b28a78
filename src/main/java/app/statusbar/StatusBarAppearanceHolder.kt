/*
 * Supplies one shared class key for StatusBarAppearance, so lookups by that type use the same
 * instance.
 */
package app.statusbar

import keys.ClassKey
import kotlin.reflect.KClass

class StatusBarAppearanceHolder(
    klass: KClass<StatusBarAppearance>
) : ClassKey<StatusBarAppearance>(klass) {
    companion object {
        val instance: StatusBarAppearanceHolder = StatusBarAppearanceHolder(
            klass = StatusBarAppearance::class
        )
    }
}
