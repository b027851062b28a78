package io.bratavo.voi.identityVerification

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import apicall.LoggingParams
import app.camera2.CameraXController
import app.result.Result2
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesStatus
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.workflow.IxsafenWorkflow
import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import com.ixsafen.workflow.WorkflowConfig
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivity
import com.telrofen.welcome_sdk.ui.process_id.ProcessIdV2Activity
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanActivity
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchActivity
import identityverification.IdentityVerificationLaunchViewModel
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import io.bratavo.voi.stubdevice.StubCamera
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubInquiries
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.runBlocking
import java.time.Duration
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ride.PrecheckData
import ride.PrerideInfo
import ride.VehicleBoundData

/**
 * From the start: the ride prerequisites' identity step opens identity verification
 * (identityVerificationNavRoot), which launches the provider the backend names for the zone and,
 * once the provider's screen reports the verification done, closes back to the prerequisites.
 */
@RunWith(ManifestStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityVerificationScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-x", "North", "SEK", 500, south = 60.0, north = 61.0, identityVerification = "ixsafen"))
                addZone(StubBackendServer.Zone("zone-p", "South", "SEK", 500, south = 50.0, north = 51.0, identityVerification = "persona"))
                addVehicle(StubBackendServer.Vehicle("vehicle-p", "PQ12", "zone-p"))
                addZone(StubBackendServer.Zone("zone-i", "East", "SEK", 500, south = 70.0, north = 71.0, identityVerification = "incode"))
                addZone(StubBackendServer.Zone("zone-w", "West", "SEK", 500, south = 40.0, north = 41.0, identityVerification = "ixsafen", ixsafenWorkflow = true))
                addZone(StubBackendServer.Zone("zone-c", "Coast", "SEK", 500, south = 30.0, north = 31.0, identityVerification = "cyrazo"))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
            System.setProperty(InquiryApiHelper.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
            System.clearProperty(InquiryApiHelper.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Signs a rider in at [latitude], opens the prerequisites check and taps its identity step; returns the host. */
    private fun openIdentityStep(phone: String, latitude: Double): Pair<MainActivity, NavHostFragment> {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(latitude, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { component.geoData.get().getState().value != null }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.navigationHelper.get().navigateToFragment(host.childFragmentManager.primaryNavigationFragment!!, 0x7f0a082b, null)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        val title = activity.getString(R.string.prerequisiteIdentityVerificationTitle)
        idleUntil { find(host.childFragmentManager.primaryNavigationFragment!!.requireView(), title) != null }
        var row = find(host.childFragmentManager.primaryNavigationFragment!!.requireView(), title)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is IdentityVerificationFragment }
        return activity to host
    }

    /** Waits for the provider screen the verification starts, runs [finish] on it and hands its result back. */
    private inline fun <reified A : android.app.Activity> runProvider(activity: MainActivity, finish: (A) -> Unit): Intent {
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(A::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(A::class.java, started).setup().get()
        finish(screen)
        shadowOf(activity).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return started
    }

    @Test
    fun ixsafenCaptureRunsWithTheBackendsTokenAndClosesWhenCompleted() {
        val phone = "+46700000801"
        val (activity, host) = openIdentityStep(phone, 60.5)
        val prerequisiteFetches = { server.requests.count { it.path == "/v1/ride-prerequisites" } }
        val fetchesBefore = prerequisiteFetches()

        val started = runProvider<IxsafenActivity>(activity) { it.finishCompleted(Captures(listOf("doc-1", "face-1"))) }
        @Suppress("DEPRECATION")
        val config = started.getSerializableExtra(Ixsafen.EXTRA_CONFIG) as IxsafenConfig
        assertEquals("ixsafen-${server.riderIdOf(phone)}", config.sdkToken)
        // The zone asks for a document (its one supported document, a driving licence) and a face.
        assertEquals(listOf(FlowAction.CAPTURE_DOCUMENT, FlowAction.CAPTURE_FACE), config.flowSteps.map { it.action })
        assertEquals("DRIVING_LICENCE", config.flowSteps[0].variant)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        // The finished verification has the ride prerequisites fetched again.
        idleUntil { prerequisiteFetches() > fetchesBefore }
    }

    @Test
    fun ixsafenWorkflowRunHandsItsResultToTheScreenThatStartedIt() {
        val phone = "+46700000804"
        val (activity, host) = openIdentityStep(phone, 40.5)

        val started = runProvider<IxsafenActivity>(activity) { it.finishCompleted(Captures(emptyList())) }
        @Suppress("DEPRECATION")
        val config = started.getSerializableExtra(IxsafenWorkflow.EXTRA_WORKFLOW_CONFIG) as WorkflowConfig
        assertEquals("ixsafen-${server.riderIdOf(phone)}" to "run-${server.riderIdOf(phone)}", config.token to config.workflowRunId)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
    }

    @Test
    fun personaInquiryResumesTheRidersInquiryAndClosesWhenComplete() {
        val phone = "+46700000802"
        server.registerRider(phone, "rider@example.com")
        server.inquiries.addInquiry(StubInquiries.Inquiry("inq_${server.riderIdOf(phone)}", status = "completed", nextStepType = "complete", nextStepName = "success"))
        val (activity, host) = openIdentityStep(phone, 50.5)

        runProvider<InquiryActivity>(activity) { screen -> idleUntil { screen.isFinishing } }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
    }

    /** A rider whose inquiry completed is verified at the backend: back on the bound vehicle's card, its unlock starts the ride. */
    @Test
    fun aCompletedVerificationLetsTheBoundVehicleStart() {
        val phone = "+46700000805"
        server.registerRider(phone, "rider@example.com")
        val riderId = server.riderIdOf(phone)!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("card-p", "visa", "4242", "stripe", default = true)
        server.inquiries.addInquiry(StubInquiries.Inquiry("inq_$riderId", status = "completed", nextStepType = "complete", nextStepName = "success"))
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        component.userSettings.get().markScooterOnboardingShown()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (activity, host) = openIdentityStep(phone, 50.5)
        runProvider<InquiryActivity>(activity) { screen -> idleUntil { screen.isFinishing } }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        val checker = component.ridePrerequisitesChecker.get()
        idleUntil { (checker.getPrerequisitesStatus().value as? RidePrerequisitesStatus)?.prerequisites?.values?.none { it.isIncomplete } == true }
        activity.onBackPressedDispatcher.onBackPressed()

        val here = LocationSample(50.5, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val precheck = (runBlocking { backend.precheckVehicle("vehicle-p", here, LoggingParams()) } as Result2.Success<*>).value as PrecheckData
        component.rideFlow.get().setPaymentState(
            VehicleBoundData(BindingAttempt(precheck.vehicle.shortName, BindingAttempt.BindingSource.Type), "scan-p", precheck, null, PrerideInfo(), null)
        )
        val label = activity.getString(R.string.ride_unlock)
        fun unlock() = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && label in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        idleUntil { unlock() != null }
        unlock()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals("riding", server.rental(server.vehicle("PQ12")!!.bookingId!!)!!.status)
    }

    /** Taps the view showing [text] on [screen] once it shows. */
    private fun tap(screen: android.app.Activity, text: String) {
        idleUntil { find(screen.window.decorView, text) != null }
        find(screen.window.decorView, text)!!.performClick()
    }

    /** A card on a dark table, and on it [barcode]'s PDF417 code when given. */
    private fun idCard(barcode: String?): Bitmap = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.DKGRAY)
        val canvas = Canvas(this)
        canvas.drawColor(Color.WHITE)
        barcode?.let { PDF417Writer().encode(it, BarcodeFormat.PDF_417, 900, 300) }?.let { code ->
            for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) setPixel(50 + x, 200 + y, Color.BLACK)
        }
    }

    /**
     * Through the inquiry SDK's steps: the rider chooses a driving licence, takes its front,
     * and its back, which the SDK refuses until its PDF417 code reads as a licence record, then a
     * selfie; the handed-in steps complete the inquiry and the prerequisites show the identity step done.
     */
    @Test
    fun personaInquiryTakesTheRidersIdToACompletedVerification() {
        val phone = "+46700000806"
        val (activity, host) = openIdentityStep(phone, 50.5)
        runProvider<InquiryActivity>(activity) { screen ->
            tap(screen, "Driving licence")
            idleUntil { find(screen.window.decorView, "Front of your ID") != null }
            CameraXController.scene = idCard(null)
            tap(screen, "Take photo")
            tap(screen, "Use this photo")
            idleUntil { find(screen.window.decorView, "Barcode on the back of your ID") != null }
            tap(screen, "Take photo")
            idleUntil { find(screen.window.decorView, "No readable barcode: fit the whole barcode in the frame") != null }
            CameraXController.scene = idCard("@\n\u001e\rANSI 636014040002DL00410278ZC03190008DLDAQD1234567\nDCSRIDER\nDACADA\nDBB01021990\nDBA01022031\nDCGUSA\n\r")
            tap(screen, "Take photo")
            tap(screen, "Use this photo")
            idleUntil { find(screen.window.decorView, "Look straight at the camera") != null }
            tap(screen, "Take selfie")
            idleUntil { screen.isFinishing }
        }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        val checker = ((ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent).ridePrerequisitesChecker.get()
        idleUntil { (checker.getPrerequisitesStatus().value as? RidePrerequisitesStatus)?.prerequisites?.get(PrerequisiteType.IDENTITY_VERIFICATION)?.isIncomplete == false }
        val inquiry = server.inquiries.find("inq_${server.riderIdOf(phone)}")!!
        assertEquals(listOf("government_id", "selfie"), inquiry.submissions.map { it.step })
        assertEquals("string" to "D1234567", inquiry.fields["identification_number"])
    }

    /** A zone verifying by Cyrazo (a manual verification, which no provider here launches) says so on the screen. */
    @Test
    fun aManualVerificationShowsWhatItMeans() {
        val (activity, host) = openIdentityStep("+46700000807", 30.5)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is IdentityVerificationFragment)
        val title = activity.getString(R.string.id_verification_manual_check_subtitle)
        val message = activity.getString(R.string.id_verification_manual_check_message)
        fun texts() = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        idleUntil { title in texts() && message in texts() }
        activity.finish()
    }

    /** The screen's texts and the click of the one that reads [text], in the Compose content of its windows (its sheets' too). */
    private fun nodes(screen: android.app.Activity) =
        android.view.WindowManagerGlobal.getInstance().viewRootNames.filter { "/${screen.javaClass.name}/" in it }
            .map { android.view.WindowManagerGlobal.getInstance().getRootView(it) }
            .flatMap { (it as? ViewGroup)?.descendants.orEmpty().filterIsInstance<RootForTest>() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun shows(screen: android.app.Activity, text: String) =
        nodes(screen).any { node -> text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun press(screen: android.app.Activity, text: String) {
        fun button() = nodes(screen).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The SDK's module screens brought up, destroyed at the end of a test (their cameras close with them). */
    private val modules = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Waits for the welcome SDK to start its module screen [A] from the app's activity and brings it up. */
    private inline fun <reified A : android.app.Activity> module(activity: MainActivity): A {
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(A::class.java.name, started.component?.className)
        return Robolectric.buildActivity(A::class.java, started).also { modules += it }.setup().get()
    }

    /**
     * A 320×200 camera frame of a document held up to the camera on a dark table: an ID card
     * (ID-1 proportions) with the holder's photo on its front or the barcode stripes on its back,
     * or a passport's data page (ID-3 proportions), close or far.
     */
    private fun document(kind: String): Bitmap {
        val width = 320
        val height = 200
        val pixels = IntArray(width * height) { 0xFF202020.toInt() }
        val (left, top, docWidth, docHeight) = when (kind) {
            "passport" -> listOf(30, 8, 260, 183)
            "passport far" -> listOf(80, 44, 160, 113)
            else -> listOf(30, 18, 260, 164)
        }
        for (y in top until top + docHeight) for (x in left until left + docWidth) {
            val u = (x - left).toFloat() / docWidth
            val v = (y - top).toFloat() / docHeight
            pixels[y * width + x] = when {
                kind == "front" && u in 0.05f..0.3f && v in 0.25f..0.75f -> 0xFF404040.toInt()
                kind == "back" && v in 0.75f..0.85f && ((x - left) / 8) % 2 == 0 -> 0xFF000000.toInt()
                else -> 0xFFD8D8D8.toInt()
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, width, 0, 0, width, height) }
    }

    /** A 400×400 front-camera frame of the rider's face: skin-coloured, dark eyes and mouth, before a blue wall. */
    private fun face(): Bitmap {
        val size = 400
        val pixels = IntArray(size * size) { i ->
            val x = i % size
            val y = i / size
            when {
                y in 160 until 168 && (x in 152 until 166 || x in 234 until 248) -> 0xFF301010.toInt()
                y in 250 until 254 && x in 170 until 230 -> 0xFF301010.toInt()
                x in 120 until 280 && y in 100 until 300 -> 0xFFE0B090.toInt()
                else -> 0xFF4060A0.toInt()
            }
        }
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, size, 0, 0, size, size) }
    }

    /**
     * Animations off, as in the other screen tests (the processing screen's endless spinner would
     * keep Robolectric's idle drawing frames); the rider allowed the camera when scanning vehicles,
     * or [cameraAllowed] not.
     */
    private fun readyForTheWelcomeSdk(cameraAllowed: Boolean = true) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        if (cameraAllowed) shadowOf(app).grantPermissions(Manifest.permission.CAMERA) else shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
    }

    /**
     * The welcome SDK's modules after the ID scan: the ID processed, the selfie of the rider's
     * face taken and matched; then the identity step closes with the verification the
     * prerequisites show completed.
     */
    private fun finishVerification(activity: MainActivity, host: NavHostFragment, phone: String) {
        val session = server.welcome.session("incode-${server.riderIdOf(phone)}")!!
        module<ProcessIdV2Activity>(activity).also { processing -> idleUntil { processing.isFinishing } }
        assertTrue(session.processed)
        StubCamera.show(IncodeCameraSelector.Facing.FRONT, face())
        module<SelfieScanActivity>(activity).also { selfie -> idleUntil { selfie.isFinishing } }
        assertEquals(listOf("AUTO"), session.faces.toList())
        module<FaceMatchActivity>(activity).also { match -> idleUntil { match.isFinishing } }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        val checker = ((ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent).ridePrerequisitesChecker.get()
        idleUntil {
            (checker.getPrerequisitesStatus().value as? RidePrerequisitesStatus)?.prerequisites?.get(PrerequisiteType.IDENTITY_VERIFICATION)?.isIncomplete == false
        }
        modules.forEach { it.destroy() }
        activity.finish()
    }

    /**
     * Through the welcome SDK: the identity step runs the SDK's modules on the rider's ID card
     * held up to the camera. Shown the back while the front is asked for, the capture refuses it
     * and says so; the front and then the back go to the SDK's server, and the verification
     * completes.
     */
    @Test
    fun welcomeSdkCapturesTheRidersIdAndTheVerificationCompletes() {
        readyForTheWelcomeSdk()
        StubCamera.show(IncodeCameraSelector.Facing.BACK, document("back"))
        val phone = "+46700000803"
        val (activity, host) = openIdentityStep(phone, 70.5)

        val capture = module<IdCaptureActivity>(activity)
        assertEquals(server.baseUrl, IncodeWelcome.getInstance().apiUrl)
        idleUntil { shows(capture, capture.getString(R.string.onboard_sdk_id_capture_wrong_side_front)) }
        val session = server.welcome.session("incode-${server.riderIdOf(phone)}")!!
        assertTrue(session.sides.isEmpty())
        StubCamera.show(IncodeCameraSelector.Facing.BACK, document("front"))
        press(capture, capture.getString(R.string.onboard_sdk_id_capture_scan_the_back))
        StubCamera.show(IncodeCameraSelector.Facing.BACK, document("back"))
        press(capture, capture.getString(R.string.onboard_sdk_btn_continue))
        idleUntil { capture.isFinishing }
        assertEquals(listOf("FRONT_ID", "BACK_ID"), session.sides.toList())
        finishVerification(activity, host, phone)
    }

    /**
     * A rider who has not allowed the camera yet and brings a passport to it where the zone asks
     * for an ID card: the SDK asks for the camera first; then, seen from afar, the page is told for a
     * passport and the capture switches to it; close up, its one side completes the document.
     */
    @Test
    fun welcomeSdkSwitchesToThePassportTheRiderHoldsUp() {
        readyForTheWelcomeSdk(cameraAllowed = false)
        StubCamera.show(IncodeCameraSelector.Facing.BACK, document("passport far"))
        val phone = "+46700000831"
        val (activity, host) = openIdentityStep(phone, 70.5)

        val capture = module<IdCaptureActivity>(activity)
        press(capture, capture.getString(R.string.onboard_sdk_btn_allow))
        idleUntil { shadowOf(capture).lastRequestedPermission != null }
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val asked = shadowOf(capture).lastRequestedPermission
        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // The system's question was started as an activity of its own.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(capture).nextStartedActivity.action)
        idleUntil { shows(capture, capture.getString(R.string.onboard_sdk_id_capture_fill_the_frame_passport)) }
        StubCamera.show(IncodeCameraSelector.Facing.BACK, document("passport"))
        press(capture, capture.getString(R.string.onboard_sdk_btn_continue))
        idleUntil { capture.isFinishing }
        assertEquals(listOf("PASSPORT"), server.welcome.session("incode-${server.riderIdOf(phone)}")!!.sides.toList())
        finishVerification(activity, host, phone)
    }
}
