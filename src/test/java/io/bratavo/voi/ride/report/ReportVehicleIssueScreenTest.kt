/*
 * Drives the issue-report sheet against a stub backend: one zone and one vehicle are set up for
 * the whole class, and the app's endpoint property points at the stub before any activity is
 * built. The test signs a rider in through the app's own Retrofit client and stores the tokens,
 * then navigates the nav host to the sheet with the vehicle and zone ids as arguments. It types
 * and sends through Compose semantics actions, then waits until the stub holds the report and the
 * sheet has left the fragment manager. Throughout, idleUntil pumps the Robolectric main looper,
 * and nodes gathers the Compose semantics nodes of a view tree.
 */
package io.bratavo.voi.ride.report

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** From its screen in the started app: the report sheet opens by the vehicle card's action, the rider writes what is wrong with the vehicle and sends it, and the sheet closes. */
@RunWith(ManifestStartRunner::class)
class ReportVehicleIssueScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // The vehicle and zone ids here are the ones passed as navigation arguments below, and
            // they are expected back in the stored report.
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // The property is cleared only after the server is closed, so later test classes in
            // the same JVM no longer get the stub's URL.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Each round runs main-looper tasks due within 100 ms of virtual time, then sleeps 20 ms of
     * real time so network threads can progress; after 30 s it returns quietly, leaving the
     * asserts that follow to report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Recurses through ViewGroups until it reaches a Compose host (RootForTest) and takes that
     * host's merged semantics nodes, so a button's label sits on its clickable node; other leaf
     * views add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aCommentWrittenOnTheScreenReachesTheBackend() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (ApplicationProvider.getApplicationContext<BaseApplication>().get()) as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // The cast throws if sign-in did not succeed, which stops the test before any UI work.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000311", "r@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // The tokens are stored before navigating so that the sheet's send request is made as this
        // rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)

        // The vehicle card's report action (0x7f0a0083, as DispatchingFunction1 navigates) opens the sheet.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(2131361923, bundleOf("vehicle_id" to "vehicle-1", "zone_id" to "zone-1"))
        // Navigation and fragment commits run on the main looper, so the test waits for them
        // instead of reading the fragments straight away.
        idleUntil { host.childFragmentManager.fragments.any { it is ReportVehicleIssueFragment } }
        // single() also fails if more than one sheet was added.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ReportVehicleIssueFragment>().single()
        val view = sheet.requireView()
        // The sheet's events are refusals, each shown as the unknown-error snackbar.
        val refusals = mutableListOf<Unit>()
        // Collection starts before any typing, so any event the send produces is recorded; it runs
        // on the main looper and is cancelled once the wait below ends.
        val watch = CoroutineScope(Dispatchers.Main.immediate).launch { sheet.viewModel.eventFlow.collect { refusals += it } }
        // Composition runs after the view exists, so the test waits for a node that accepts
        // SetText.
        idleUntil { nodes(view).any { SemanticsActions.SetText in it.config } }
        nodes(view).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Bell is broken"))
        // Idling lets the new text recompose before the send button is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val send = activity.getString(2132021995)
        // The button is the node that is both clickable and, in the merged tree, carries the send
        // label as its text.
        nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == send } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Both conditions must hold: the stub has a report and the sheet has been removed.
        idleUntil { server.vehicleReports().isNotEmpty() && host.childFragmentManager.fragments.none { it is ReportVehicleIssueFragment } }
        watch.cancel()

        val riderId = server.riderIdOf("+46700000311")!!
        // List equality also fails on a duplicate report or on any field that differs, such as the
        // vehicle, the zone or the text.
        assertEquals(listOf(StubBackendServer.VehicleReport(riderId, "vehicle-1", "zone-1", "Bell is broken")), server.vehicleReports())
        // A report the backend took closes the sheet without the unknown-error snackbar (it came after every send).
        assertTrue(host.childFragmentManager.fragments.none { it is ReportVehicleIssueFragment })
        assertEquals(emptyList<Unit>(), refusals)
    }
}
