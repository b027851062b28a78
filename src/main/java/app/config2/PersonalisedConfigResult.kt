/*
 * Holds six boolean flags, each false by default, so a result built without arguments enables
 * none.
 */
package app.config2

data class PersonalisedConfigResult(
    val canLiftMpz: Boolean = false,
    val canLiftOpsArea: Boolean = false,
    val canBypassNpz: Boolean = false,
    val canBypassNrz: Boolean = false,
    val canBypassMaxCap: Boolean = false,
    val canLiftToppled: Boolean = false,
)
