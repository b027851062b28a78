/*
 * Extends the base group with an enabled flag that is set to true at construction and never
 * changed, so isEnabled always returns true.
 */
package app.common

import androidx.camera.core.ViewPort

class UseCaseGroup(
    useCases: List<DocumentItem>,
    port: ViewPort? = null,
    effects: List<DeviceStateProvider> = emptyList()
) : UseCaseGroupBase(useCases, port, effects) {
    private val mEnabled: Boolean

    init {
        this.mEnabled = true
    }

    val isEnabled: Boolean
        get() = this.mEnabled
}
