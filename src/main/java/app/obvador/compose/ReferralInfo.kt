/*
 * Holds the referee and referred-by bonus credit counts as plain integers.
 */
package app.obvador.compose

data class ReferralInfo(
    val refereeCredits: Int,
    val referredByCredits: Int,
)
