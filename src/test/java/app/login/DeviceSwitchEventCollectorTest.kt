package app.login

import app.login.deviceswitch.DeviceSwitchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The device switch's events lead on: a confirmed switch to onConfirm, the device limit to onCancel. */
class DeviceSwitchEventCollectorTest {
    @Test
    fun aConfirmedSwitchConfirmsAndTheDeviceLimitCancels() = runBlocking {
        val calls = mutableListOf<String>()
        val collector = DeviceSwitchEventCollector(onConfirm = { calls += "confirm" }, onCancel = { calls += "cancel" })

        collector.emit(DeviceSwitchViewModel.NavigationEvent.DeviceSwitchConfirmed)
        collector.emit(DeviceSwitchViewModel.NavigationEvent.DeviceChangeLimitReached)

        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
