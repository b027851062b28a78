/*
 * Signs a rider in against the stub backend through the app's own backend client, starts the main
 * activity and switches accident reporting on. It then walks from the help tab to the report form
 * by invoking the click actions of Compose semantics nodes found by their text. After typing a
 * description and submitting, it waits for the thank-you text. It then compares the stub server's
 * recorded reports with a single one carrying that rider's id, no ride and the typed description.
 * Every lookup polls the main looper until a match appears or 30 seconds pass.
 */
package io.bratavo.voi.accidentReporting

import android.app.Application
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
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.feature.config.OverriddenValue
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** From the start: the help tab's report-an-accident entry opens the report, whose description reaches the backend. */
@RunWith(ManifestStartRunner::class)
class AccidentReportScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private lateinit var activity: MainActivity

    /**
     * Idles the main looper every 20 ms of real time until done holds; if it still does not hold
     * after 30 s, for example because a screen never appears, the assertion fails the test.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Walks the whole view tree under view, gathering the merged semantics nodes of every Compose
     * root it meets, however deeply nested.
     */
    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())

    private fun node(match: (SemanticsNode) -> Boolean): SemanticsNode {
        lateinit var found: SemanticsNode
        // The lambda both tests for a match and records it, so the node returned is the one seen
        // on the pass that ended the wait.
        idleUntil { nodes(activity.window.decorView).firstOrNull(match)?.also { found = it } != null }
        return found
    }

    private fun hasText(n: SemanticsNode, text: String) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    /**
     * Invokes the node's click action directly rather than dispatching a touch, so only the text
     * match and the presence of OnClick matter, not where the node lies or what covers it.
     */
    private fun tap(text: String) =
        node { it.config.getOrNull(SemanticsActions.OnClick) != null && hasText(it, text) }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun theHelpTabsAccidentReportReachesTheBackend() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000431", "rider431@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // Stores the tokens before the activity is built, so the app starts with this rider
        // already signed in.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Overrides the accident-reporting value after setup but before any tap, so the walk below
        // meets the help tab with it switched on.
        component.sessionManager.get().accidentReporting.value = OverriddenValue(true)

        tap(activity.getString(R.string.help))
        tap(activity.getString(2132018292))
        tap(activity.getString(R.string.accident_report_not_latest_ride))
        // Takes the first node that offers SetText as the description field; its action writes the
        // text as typing would, with no keyboard involved.
        node { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hit a kerb"))
        tap(activity.getString(R.string.submit))
        node { hasText(it, activity.getString(R.string.accident_report_thank_you)) }
        assertEquals(listOf(StubBackendServer.AccidentReport(server.riderIdOf("+46700000431")!!, null, "Hit a kerb")), server.accidentReports.toList())
    }
}
