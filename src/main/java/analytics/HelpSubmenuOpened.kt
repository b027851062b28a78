/*
 * Carries one non-null CompactItemUpdate.BaseFeature, exposed as the submenu property.
 */
package analytics

import io.bratavo.voi.help.CompactItemUpdate

class HelpSubmenuOpened(
    val submenu: CompactItemUpdate.BaseFeature
): AnalyticsEvent
