/*
 * Groups three Int values for an intro and two items; no logic.
 */
package app.parking.guide

data class HowToParkTexts(
    val intro: Int,
    val firstItem: Int,
    val secondItem: Int,
)
