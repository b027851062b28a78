/*
 * Starts a ride on the test backend without a reservation, then calls confirmEmergencyPark twice
 * on TalviViaViewModel. The first call must end that ride on the server and emit
 * NavigateHomeEvent. The second, with no ride left, must put the error dialog in the state. Every
 * collaborator besides the backend and the tracker is a reflection proxy that answers by method
 * name. The tracker records every event so both emergency events can be checked in order.
 */
package app.talvivia.viewmodel

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.result.Result2
import app.safety.TalviViaEmergency
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ride.RideSnapshot
import toast.ToastMessage
import java.lang.reflect.Proxy

/** Emergency park from the safety center: the ride under way ends and the screen goes home; with no ride left, the error dialog shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmergencyParkTest {
    /**
     * answer receives only the method name and its result becomes the call's result. Arguments are
     * ignored, and any name answer does not handle returns null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun emergencyParkEndsTheRideThenFailsWithoutOne() = runBlocking {
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000031")
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            // A null booking id starts the ride without the reserve step.
            val started = rig.backend.startRental("vehicle-1", null, "promise-1", location, null, false, false, false, "", "app://return")
            val rentalId = (started as Result2.Success).value.first!!.id!!
            val tracked = mutableListOf<AnalyticsEvent>()
            // The first proxy answers currentState with an empty RideSnapshot. The second reports
            // the contacts permission as not decided. The profile source answers getProfile with a
            // LiveData holding null. The last proxy returns null for every call.
            val viewModel = TalviViaViewModel(
                Dispatchers.Unconfined, rig.backend,
                fake { if (it == "currentState") RideSnapshot() else null }, fake { if (it == "hasDecidedContactsPermission") false else null },
                fake { if (it == "getProfile") MutableLiveData(null) else null },
                object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent } },
                fake { null }, SavedStateHandle(),
            )
            val message = ToastMessage("Parked", null, null)

            // UNDISPATCHED starts collecting at once, so the collector is already waiting before
            // the navigation event can be emitted.
            val home = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.navigationEvents.first() }
            viewModel.confirmEmergencyPark(message)
            assertEquals(TalviViaViewModel.NavigationEvent.NavigateHomeEvent, home.await())
            // The stub's rental record shows that the ride really ended on the server.
            assertEquals("ended", rig.server.rental(rentalId)!!.status)

            // The same call again now finds no ride to end.
            viewModel.confirmEmergencyPark(message)
            assertEquals(TalviViaViewModel.DialogState.ErrorDialog, viewModel.state.value.dialogState)
            // The tracker must have seen exactly two emergency events: enabled on the first call
            // and not enabled on the second.
            assertEquals(listOf(true, false), tracked.filterIsInstance<TalviViaEmergency>().map { it.enabled })
        }
    }
}
