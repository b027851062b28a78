package app.account

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.DefaultApiEventFactory
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import app.user.Profile
import app.user.UserInfoRepository
import app.user.UserInfoRouter
import app.user.UserSettings
import appinfo.AppInfo
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.ride.RideSessionKeeperImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import locale.LanguagePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import vehicles.VehicleType
import java.lang.reflect.Proxy

/** J06/J07: from the settings screen the rider signs out, then deletes the account, both through the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private val rig = BackendTestRig()
    private var sessionsCleared = 0

    @After
    fun tearDown() = rig.close()

    private val off = object : FeatureRegistry.Provider2<Boolean> { override fun get() = false }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun riderSignsOutAndDeletesTheAccount() {
        rig.signIn()
        val center = LatLng(59.33, 18.06)
        val zone = ZoneInfo(
            "zone-1", "Central", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.EBIKE), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
        val viewModel = SettingsViewModel(
            Dispatchers.Main,
            RideSessionKeeperImpl(rig.backend, GlobalScope),
            object : UserInfoRepository by unused<UserInfoRepository>() {
                override fun getProfile() = MutableLiveData<Profile?>(Profile("u1", "rider@example.com", "Ann", "+46700000001", "SE", null, false))
            },
            object : AreaStatusProvider by unused<AreaStatusProvider>() {
                override fun getState() = MutableLiveData(zone)
            },
            object : AppInfo by unused<AppInfo>() {
                override val appVersion = "1.2.3"
                override fun versionName() = appVersion
            },
            object : LanguagePreferences by unused<LanguagePreferences>() {
                override fun getLanguage() = LanguagePreferences.Language.ENGLISH
            },
            rig.backend,
            object : FeatureRegistry by unused<FeatureRegistry>() {
                override val rid1350Feature = off
                override val rid3336Feature = off
                override fun qaMenuFeature() = off
                override fun hyreVehicleToggleFeature() = off
            },
            object : UserInfoRouter by unused<UserInfoRouter>() {
                override fun onRetry() { sessionsCleared++ }
            },
            DefaultApiEventFactory(),
            unused(),
            object : UserSettings by unused<UserSettings>() {
                override fun isFreeRideAvailable() = false
                override fun areConsentsAnswered() = false
            },
            unused(),
        )
        waitFor { viewModel.state.value is SettingsState.Loaded }
        val loaded = viewModel.state.value as SettingsState.Loaded
        assertEquals("v1.2.3", loaded.appVersion)
        assertTrue(loaded.canLogout)

        viewModel.onConfirmSignOutClicked()
        waitFor { sessionsCleared == 1 }
        assertTrue(rig.paths().contains("/v1/auth/logout"))
        assertEquals(DeletionState.DeletionIdle, (viewModel.state.value as SettingsState.Loaded).dialogState)

        // Signed in again (the sign-out ended the backend session), the rider deletes the account.
        rig.signIn()
        viewModel.onConfirmDeleteAccountClicked()
        waitFor { sessionsCleared == 2 }
        assertTrue(rig.paths().contains("/v1/user/delete"))
    }
}
