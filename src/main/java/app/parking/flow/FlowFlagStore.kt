/*
 * Holds a single on/off flag marking whether a parking flow is active.
 */
package app.parking.flow

interface FlowFlagStore {
    fun isActive(): Boolean
    fun setActive(active: Boolean)
}
