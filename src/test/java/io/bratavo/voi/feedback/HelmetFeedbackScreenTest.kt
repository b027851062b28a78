package io.bratavo.voi.feedback

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import feedback.model.TagCatalog
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.feedback.helmet.HelmetFeedbackFragment
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubBackendServer.FeedbackReason
import java.time.Duration
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J28 helmet feedback from its screen in the started app: during a ride the backend's helmet
 * reasons are offered as a tree, the rider picks down to a leaf, writes a comment and sends it.
 */
@RunWith(ManifestStartRunner::class)
class HelmetFeedbackScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                setFeedbackReasons("helmet", listOf(FeedbackReason(1, "helmet_didnt_unlock", "p1", listOf(FeedbackReason(2, "lock_stuck")))))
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun View.node(text: String) =
        nodes(this).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun View.click(text: String) {
        idleUntil { node(text) != null }
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun reasonsPickedOnTheScreenAndACommentReachTheBackend() {
        // Animations off, as a device can set: the screens' looping illustrations then hold still.
        val context = ApplicationProvider.getApplicationContext<Application>()
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (context as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000281", "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val start = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rental = runBlocking {
            backend.startRental("vehicle-1", null, "promise-1", start, null, false, false, false, "", "app://return")
        } as Result2.Success
        val rideFlow = component.rideFlow.get()
        rideFlow.state.observeForever { }
        // The app learns of the ride under way from the ride session keeper.
        component.rideSessionKeeper.get().refresh()
        idleUntil { rideFlow.state.value is RideState.OnTheRide }

        val screen = HelmetFeedbackFragment()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.childFragmentManager.beginTransaction().add(host.id, screen).commitNow()
        component.feedbackManager.get().requestFeedback(TagCatalog.EndRideType.HELMET, rental.value.first!!.id!!, "zone-1")

        val view = screen.requireView()
        view.click("helmet_didnt_unlock")
        view.click("lock_stuck")
        idleUntil { view.node(activity.getString(R.string.text_button_send)) != null }
        nodes(view).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("won't lock"))
        view.click(activity.getString(R.string.text_button_send))
        idleUntil { server.feedbacks().isNotEmpty() }

        val sent = server.feedbacks().single()
        assertEquals(listOf(1, 2) to "won't lock", sent.reasonIds to sent.comment)
        assertEquals(rental.value.first!!.id, sent.rideId)
    }
}
