/*
 * Runs HowToParkViewModel under Robolectric with a real shared-preferences store and proxy
 * collaborators. Each proxy throws on any call the test does not override. Each guide is
 * initialized with a mode or null, and then its state LiveData, its events and the non-fatal
 * errors it reports are checked. The reported list is shared by every guide the local factory
 * builds.
 */
package io.bratavo.voi.parking.guide.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel.HowToParkEvent
import io.bratavo.voi.user.SharedPrefsDataMapper
import io.bratavo.voi.user.SharedPrefsUserStore
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parking.ParkingMode
import vehicles.CurrentRideVehicle
import vehicles.VehiclesKeeper
import java.lang.reflect.Proxy

/** The parking guide shown when a ride ends: its mode and opt-out, a missing mode, the city regulations link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HowToParkViewModelTest {
    /**
     * Every call on the proxy goes to answer with the method's name, and by default it fails with
     * that name. Proxy only accepts interfaces, so T must be one.
     */
    private inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun guideShowsTheZoneModeAndOpensTheRegulations() {
        val settings = SharedPrefsUserStore(ApplicationProvider.getApplicationContext(), unused<Logger>(), SharedPrefsDataMapper)
        settings.setEligible(ParkingMode.SOFT_MPZ, true)
        val reported = mutableListOf<NonFatalError>()
        // Each call builds a fresh view model over the same settings and reported list. The
        // forever observer keeps stateLiveData active while the test reads its value.
        fun guide() = HowToParkViewModel(
            object : AreaStatusProvider by unused<AreaStatusProvider>() {
                override fun getState() = MutableLiveData<ZoneInfo>()
            },
            settings, unused(), unused(),
            object : ErrorReporter by unused<ErrorReporter>() {
                override fun reportNonFatal(nonFatalError: NonFatalError) { reported += nonFatalError }
            },
            object : VehiclesKeeper by unused<VehiclesKeeper>() {
                override fun getSelectedVehicleLiveData() = MutableLiveData<CurrentRideVehicle>()
            },
        ).apply { stateLiveData.observeForever {} }

        val softZone = guide()
        softZone.initialize(ParkingMode.SOFT_MPZ, doEndRide = true, hideOptOut = false)
        val state = softZone.stateLiveData.value!!
        assertEquals(true, state.isDoNotShowAgainChecked)
        // getParkingModeTitleRes is an extension declared on the view model, so it needs the view
        // model as receiver.
        assertEquals(R.string.onboard_parking_texts_title_mpz_soft, with(softZone) { state.getParkingModeTitleRes() })
        val events = mutableListOf<HowToParkEvent>()
        // Events are collected only from here on, after initialize.
        softZone.events.observeForever { events += it }
        softZone.openCityRegulations()
        assertEquals(listOf(HowToParkEvent.OpenCityRegulations("https://cities.example/city")), events)

        // A guide opened without a mode shows the parking-spot rules and reports the gap.
        val noMode = guide()
        noMode.initialize(null, doEndRide = true, hideOptOut = false)
        assertEquals(ParkingMode.MPZ, noMode.stateLiveData.value!!.parkingMode)
        assertEquals(true, noMode.stateLiveData.value!!.pendingParkingModeSet)
        // The list is shared, so this exact match also shows that the soft-zone guide reported
        // nothing.
        assertEquals(listOf(NonFatalError.ParkingModeIsNull), reported)
    }
}
