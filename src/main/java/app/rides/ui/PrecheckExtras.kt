/*
 * Bundles an optional content card and three flags, all off or null by default, for a ride
 * precheck.
 */
package app.rides.ui

import app.contentcard.ContentCard

data class PrecheckExtras(
    val contentCard: ContentCard? = null,
    val showDorleNexEntry: Boolean = false,
    val showHelmetSelfieEntry: Boolean = false,
    val isMandatoryPrerequisitesMissing: Boolean = false,
)
