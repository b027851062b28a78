package io.bratavo.voi.home

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.ViewModelMap
import app.dalritec.ui.GroupRidesTermsViewModel
import app.BaseApplication
import app.camera3.PreviewViewFactory
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.VehicleScanResolverViewModel
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.stubserver.StubBackendServer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import location.LocationProviderImpl
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.bratavo.voi.appLink

/**
 * From the start: the scan link (bratavo://scan) opens the home's vehicle code scanner; a code typed
 * in its manual entry is prechecked with the backend and binds the vehicle, and the scanner closes.
 */
@RunWith(ManifestStartRunner::class)
class HomeScannerTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // The zone asks the helmet reaction game before a ride: its code precheck carries it.
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, unlockFee = 1000, perMinuteCost = 250,
                    reactionTest = mapOf("totalAttempts" to 3, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 2, "requireWinToUnlock" to true)))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1", latitude = 59.33, longitude = 18.06))
                // A vehicle another rider holds.
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1", bookedBy = "another-rider", latitude = 59.33, longitude = 18.06))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun nodes(activity: android.app.Activity): List<SemanticsNode> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }.toList()

    /** Signs [phone]'s rider in, starts the app at the zone's vehicle and opens the scanner by the scan link. */
    private fun openScanner(phone: String): Triple<android.app.Activity, AppComponent, HomeFragment> {
        val (controller, component, home) = startHome(phone)
        val activity = controller.get()
        controller.newIntent(appLink("bratavo://scan"))
        idleUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" } }
        assertEquals("Scan", home.backStack?.lastOrNull().toString())
        return Triple(activity, component, home)
    }

    /** Signs [phone]'s rider in and starts the app at the zone's vehicle: the home. */
    private fun startHome(phone: String): Triple<org.robolectric.android.controller.ActivityController<MainActivity>, AppComponent, HomeFragment> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "scanner@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Animations off (as on a test device): the scanner's looping animation would keep the looper's clock running.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        component.userSettings.get().markScooterOnboardingShown()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.locationProvider.get().getLocationLiveData().value = here
        component.geoData.get().getState().observeForever { }
        idleUntil { component.geoData.get().getState().value != null }
        // The code's precheck asks for a fresh fix, which only Play Services' fused provider (absent here) gives: it
        // stands in with the device's fix (as in GroupRidesTest).
        LocationProviderImpl::class.java.getDeclaredField("fusedLocationClient").apply { isAccessible = true }
            .set(component.locationProvider.get(), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getCurrentLocation" -> Tasks.forResult(Location("fused").apply { latitude = here.latitude; longitude = here.longitude })
                    "hashCode" -> 0
                    "equals" -> false
                    "toString" -> "fused"
                    else -> Tasks.forResult(null)
                }
            })
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        return Triple(controller, component, home)
    }

    /** A signed-in rider ([phone]) opens the scanner by the scan link and types [code] in its manual entry. */
    private fun typeCodeInScanner(phone: String, code: String): Triple<AppComponent, android.app.Activity, HomeFragment> {
        val (activity, component, home) = openScanner(phone)
        typeCode(activity, code)
        return Triple(component, activity, home)
    }

    /** Types [code] in the open scanner's manual entry. */
    private fun typeCode(activity: android.app.Activity, code: String) {
        openCodeField(activity)
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
    }

    /** Opens the open scanner's code field by its manual entry button (the typed code goes to the ride flow). */
    private fun openCodeField(activity: android.app.Activity) {
        nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" }
            .children.first().let { button -> generateSequence(button) { it.children.firstOrNull() }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { nodes(activity).any { SemanticsActions.SetText in it.config } }
    }

    /** The semantics nodes of every window (the activity's and its dialogs'). */
    private fun windowNodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
        .flatMap { root -> root.descendants.filterIsInstance<RootForTest>().toList() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun hasText(text: String) = windowNodes().any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun theScanLinkOpensTheScannerAndATypedCodeBindsTheVehicle() {
        val (component, activity, home) = typeCodeInScanner("+46700000171", "AB12")
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }

        val bound = (component.rideFlow.get().state.value as RideState.VehicleBound).data
        assertEquals("vehicle-1", bound.precheckData.vehicle.id)
        assertEquals(BindingAttempt.BindingSource.Type, bound.bindingAttempt.source)
        // The vehicle stands in the zone its code was prechecked in, whose pre-ride deposit the binding carries.
        assertEquals("zone-1", bound.precheckData.vehicle.zoneId)
        assertEquals(500, bound.preRideReservation!!.amount.centsAmount)
        // The zone's reaction game comes with the binding, so the card's unlock plays it first.
        assertEquals(listOf(3, 2, true), bound.prerideInfo.prerideConfig.catchTheHelmet!!.run { listOf(totalAttempts, scoreToWin, requireWinToUnlock) })
        assertTrue(server.requests.any { it.path == "/v1/rides/precheck" })
        assertEquals("HomeScreen", home.backStack?.lastOrNull().toString())
        // The bound vehicle's card prices the ride at the zone's fees, not struck through to nothing (the price
        // promise's discounted amount is what the rider pays).
        idleUntil { nodes(activity).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "SEK" in it.text } } }
        val prices = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.filter { "SEK" in it }
        assertTrue(prices.toString(), prices.any { "SEK10.00" in it } && prices.none { "SEK0.00" in it })
    }

    /**
     * The code field, focused as it opens, asks the keyboard for text, as vehicle codes carry letters ("AB12"; a
     * number keyboard has none to type).
     */
    @Test
    fun theCodeFieldAsksForATextKeyboard() {
        val (activity, _, _) = openScanner("+46700000177")
        openCodeField(activity)
        val view = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>()
            .first { root -> root.semanticsOwner.getAllSemanticsNodes(false).any { SemanticsActions.SetText in it.config } } as View
        val info = EditorInfo()
        idleUntil { view.onCreateInputConnection(info) != null }
        assertEquals(InputType.TYPE_CLASS_TEXT, info.inputType and InputType.TYPE_MASK_CLASS)
    }

    /**
     * Each opening of the scanner starts anew (its view model is the scanner's own, as the home's back stack
     * entries have their own ViewModelStore): after a typed code bound its vehicle, the scanner opened again has its
     * manual entry closed, and the same code typed again is prechecked again.
     */
    @Test
    fun theScannerOpenedAgainHoldsNoCodeAndTheSameCodeIsPrecheckedAgain() {
        val (component, activity, home) = typeCodeInScanner("+46700000176", "AB12")
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }
        val prechecks = server.requests.count { it.path == "/v1/rides/precheck" }

        home.openScan()
        idleUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" } }
        assertTrue(nodes(activity).none { SemanticsActions.SetText in it.config })
        typeCode(activity, "AB12")
        idleUntil { server.requests.count { it.path == "/v1/rides/precheck" } > prechecks }
        assertEquals(prechecks + 1, server.requests.count { it.path == "/v1/rides/precheck" })
    }

    /**
     * A QR code the camera reads binds its vehicle as a scan: the preview's barcode analyzer result (what
     * CameraPreviewSetup hands the analyzer, taken from the scanner's remembered PreviewViewFactory, as no
     * camera runs here) goes through the scanner content to the view model's submitCode.
     */
    @Test
    fun aCodeTheCameraReadsBindsTheVehicle() {
        val (activity, component, _) = openScanner("+46700000172")
        val factory = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<AbstractComposeView>().toList().flatMap { view ->
            val wrapped = AbstractComposeView::class.java.getDeclaredField("composition").apply { isAccessible = true }.get(view) ?: return@flatMap emptyList<Any?>()
            val composition = wrapped.javaClass.getDeclaredField("original").apply { isAccessible = true }.get(wrapped)
            val slots = composition.javaClass.getMethod("getSlotStorage\$runtime").invoke(composition)
            (slots.javaClass.getMethod("getSlots").invoke(slots) as Array<*>).toList()
        }.filterIsInstance<PreviewViewFactory>().first() // each recomposition may remember another; all hand on alike
        @Suppress("UNCHECKED_CAST")
        val analyzerResult = PreviewViewFactory::class.java.getDeclaredField("onScannerInitialized").apply { isAccessible = true }.get(factory) as (Any?) -> Unit
        val qr = "https://open.scooters.example/scan/AB12"
        val source = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) { "getRawValue" -> qr; "getFormat" -> Barcode.FORMAT_QR_CODE; "getValueType" -> Barcode.TYPE_URL; else -> null }
        } as BarcodeSource
        analyzerResult(listOf(Barcode(source)))
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }

        val bound = (component.rideFlow.get().state.value as RideState.VehicleBound).data
        assertEquals("vehicle-1", bound.precheckData.vehicle.id)
        assertEquals(BindingAttempt.BindingSource.Scan(qr), bound.bindingAttempt.source)
    }

    /**
     * A vehicle's QR code read by the phone's camera opens the app at its link, whose code (lowercased by the link
     * router) binds the vehicle as an external scan (the stub matched codes by case and found none).
     */
    @Test
    fun aScanLinkOpenedFromOutsideBindsItsVehicle() {
        val (controller, component, _) = startHome("+46700000174")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/scan/AB12")))
        idleUntil { component.rideFlow.get().state.value is RideState.VehicleBound }

        val bound = (component.rideFlow.get().state.value as RideState.VehicleBound).data
        assertEquals("vehicle-1", bound.precheckData.vehicle.id)
        assertEquals(BindingAttempt.BindingSource.ExternalScan("AB12"), bound.bindingAttempt.source)
    }

    /**
     * The code of a vehicle another rider holds is refused as not available (the resolver's not-available state),
     * shown as the resolver's error dialog; typed again after its OK, the same refusal shows the dialog again (an equal
     * state showed none).
     */
    @Test
    fun aTypedCodeOfAHeldVehicleIsNotAvailable() {
        val (_, activity, home) = typeCodeInScanner("+46700000173", "CD34")
        val resolver = ViewModelProvider(home.childFragmentManager.findFragmentByTag(HOME_SCAN_RESOLVER_TAG)!!)[VehicleScanResolverViewModel::class.java]
        idleUntil { resolver.uiStateLiveData.value != null }
        assertEquals(VehicleScanResolverViewModel.UiState.ShowVehicleNotAvailable, resolver.uiStateLiveData.value)

        val title = activity.getString(R.string.vehicle_scan_resolver_error_dialog_title)
        idleUntil { hasText(title) }
        windowNodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.ok_caption) } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { !hasText(title) }
        home.openScan()
        idleUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" } }
        typeCode(activity, "CD34")
        idleUntil { hasText(title) }
        assertTrue(hasText(title))
    }

    /**
     * From the scanner: in group mode the scan link pops the group rides screen and opens the home's scanner (the
     * home was not yet the primary fragment when asked, so none opened), and the typed code goes back to the group rides
     * screen, whose group precheck takes it.
     */
    @Test
    fun aCodeTypedInGroupModeIsPrecheckedOnTheGroupRidesScreen() {
        val (controller, component, _) = startHome("+46700000175")
        val activity = controller.get()
        (ViewModelMap.create(component, GroupRidesTermsViewModel::class.java, MutableCreationExtras()) as GroupRidesTermsViewModel).onConfirm()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val groupRides = { host.childFragmentManager.primaryNavigationFragment as? GroupRidesFragment }
        idleUntil { groupRides() != null }
        controller.newIntent(appLink("bratavo://scan"))
        idleUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" } }
        typeCode(activity, "AB12")
        idleUntil { groupRides()?.viewModel?.uiState?.value?.preCheckInfo?.shortName == "AB12" }
        assertEquals("AB12", groupRides()?.viewModel?.uiState?.value?.preCheckInfo?.shortName)
    }
}
