/*
 * Fixed banner placements, each pairing its banner id with a fallback ratio.
 */
package app.contentcards

enum class Placement(val id: String, val defaultRatio: Double) {
    PROFILE(id = "profile", defaultRatio = 1.5),
    END_RIDE(id = "end_ride", defaultRatio = 2.0)
}
