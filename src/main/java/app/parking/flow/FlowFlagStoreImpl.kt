/*
 * Keeps the active flag in memory only, so it starts false and lives only as long as the instance.
 */
package app.parking.flow

class FlowFlagStoreImpl : FlowFlagStore {

    private var active: Boolean = false

    override fun isActive(): Boolean = active

    override fun setActive(active: Boolean) {
        this.active = active
    }
}
