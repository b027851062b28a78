/*
 * Maps device-switch navigation events onto two callbacks: reaching the device change limit calls
 * onCancel, and a confirmed switch calls onConfirm.
 */
package app.login

import app.login.deviceswitch.DeviceSwitchViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceSwitchEventCollector(private val onConfirm: () -> Unit, private val onCancel: () -> Unit) :
    FlowCollector<DeviceSwitchViewModel.NavigationEvent> {
    override suspend fun emit(value: DeviceSwitchViewModel.NavigationEvent) {
        // Any other event is ignored, and neither callback runs.
        when {
            value == DeviceSwitchViewModel.NavigationEvent.DeviceChangeLimitReached -> {
                onCancel()
            }

            value == DeviceSwitchViewModel.NavigationEvent.DeviceSwitchConfirmed -> {
                onConfirm()
            }
        }
    }
}
