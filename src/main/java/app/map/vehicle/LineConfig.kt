/*
 * Holds line drawing settings; width defaults to 5.0 when omitted.
 */
package app.map.vehicle

data class LineConfig(
    val width: Double = 5.0,
)
