/*
 * Starts the app under ManifestStartRunner with a stub backend, then checks the dynamic launcher
 * shortcut the app registered while starting: its id, its label, and a VIEW intent on the scan
 * link aimed at MainActivity. That same intent then launches MainActivity after the test signs a
 * rider in against the stub, stores the tokens, grants location and camera permissions and posts a
 * location fix. The main looper is pumped until the scanner's manual-entry tag is in the Compose
 * semantics and the camera provider future has completed. The activity is then torn down.
 */
package io.bratavo.voi

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The started app publishes its launcher shortcut: "scan", which opens MainActivity on the
 * scan link that the deep-link handler routes to the home's vehicle scanner, whose barcode analyzer
 * runs on ML Kit as the manifest's start-up provider starts it.
 */
@RunWith(ManifestStartRunner::class)
class AppShortcutTest {
    companion object {
        /**
         * The server and the endpoint property are set up once per class, so the property is
         * already in place before the test body runs.
         */
        private lateinit var server: StubBackendServer

        @BeforeClass
        @JvmStatic
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    @Test
    fun startPublishesTheScanShortcutWhichOpensTheScanner() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Shortcuts are read before any activity is launched, so they must have been published
        // while the application started.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts

        assertEquals(listOf("shortcut_scan_id"), shortcuts.map { it.id })
        val scan = shortcuts.single()
        assertEquals(app.getString(R.string.common_scan), scan.shortLabel)
        val intent = checkNotNull(scan.intent)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("bratavo://scan"), intent.data)
        assertEquals(MainActivity::class.java.name, intent.component?.className)

        val component = (app as BaseApplication).get() as AppComponent
        // registerRider gives the token that completeSignIn exchanges for auth and access tokens;
        // a non-success result fails the cast.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000391", "shortcut@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // Both tokens are stored before MainActivity is built, so the activity starts with a
        // signed-in rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Granting both permissions up front lets the scanner open without a runtime permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Animations off (as on a test device): the scanner's looping animation would keep the looper's clock running.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The fix is posted after setup, into the live data that the started activity reads its
        // location from.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val activity = controller.get()
        // Walks every Compose root in the window's view tree, using unmerged semantics, and looks
        // for the manual-entry test tag.
        fun scannerShown() = (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }.any { it.config.getOrNull(SemanticsProperties.TestTag) == "scannerManualEntry" }
        // The scanner's camera preview sets its analyzer up once the camera provider is ready.
        val end = System.currentTimeMillis() + 30_000
        // Both conditions are needed: the tag shows the scanner was composed, and a finished
        // provider future means the camera setup can run. Each pass drains the main looper and
        // sleeps 20 ms so background work can post back. After 30 s the loop stops and the
        // assertion reports the failure.
        while (!(scannerShown() && ProcessCameraProvider.getInstance(app).isDone) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs anything that was posted during the final sleep before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scannerShown())
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
