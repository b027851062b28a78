/*
 * Pairs a precheck token string with its refresh time.
 */
package precheck

data class PrecheckToken(
    val refreshAt: String,
    val token: String,
)
