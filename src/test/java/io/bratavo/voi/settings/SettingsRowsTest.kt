/*
 * Drives the started app against a local stub backend to check where each settings row leads and
 * what its screen does. One stub server with one zone is shared by every test, and the backend
 * endpoint property points at it while the class runs. Each test signs in a rider under its own
 * phone number through the app's own client, builds the main activity and opens the settings from
 * the profile tab. Compose screens are driven through their semantics tree by `click`, and
 * `idleUntil` runs the main looper until a condition holds. The name test works the editor's plain
 * views instead.
 */
package io.bratavo.voi.settings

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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.SettingsState
import app.account.SettingsViewModel
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.impact.ImpactDashboardFragment
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import io.bratavo.voi.profile.EditUserNameFragment
import io.bratavo.voi.profile.LegalLinksFragment
import io.bratavo.voi.profile.SocialLinksFragment
import io.bratavo.voi.profile.language.AppLanguageFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.web.WebViewModel
import locale.LanguagePreferences
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the settings screen's language and legal rows open their screens in the
 * started app; the language screen stores the picked language, and the legal screen opens the terms page.
 * The social row opens the social links, whose rows open their pages outside the app; the impact row opens
 * the impact dashboard. The name row
 * opens the name editor, whose saved name reaches the backend and the settings; a blank name shows its error.
 */
@RunWith(ManifestStartRunner::class)
class SettingsRowsTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            // Set before any activity is built, so the app's backend client uses the stub;
            // `stopStubBackend` clears it.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Looked up again on each access; the cast fails if the application's component is not an
     * `AppComponent`.
     */
    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 30 s, running posted main-looper tasks and sleeping 20 ms so that
        // background work such as backend calls can finish.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails the test on a timeout instead of returning quietly.
        assertTrue(done())
    }

    /**
     * Gathers merged semantics nodes from every compose root under the view, recursing through
     * view groups; any other view adds nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the clickable node holding [text] once the screen shows it. */
    private fun click(host: NavHostFragment, text: String) {
        // A node without text gives an empty list.
        fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        // Searches only the current navigation destination's view; the `!!` fails if no
        // destination is primary.
        fun find() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull {
            // A clickable row may carry its label in a direct child node, so a child's text also
            // counts.
            it.config.getOrNull(SemanticsActions.OnClick) != null && (text in texts(it) || it.children.any { c -> text in texts(c) })
        }
        // The node is searched again after waiting, so the click goes to the tree as it is now.
        idleUntil { find() != null }
        find()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs whatever the click posted, such as a navigation, before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The started app with a signed-in rider, on the settings screen (opened from the profile tab). */
    private fun openSettings(phone: String): NavHostFragment {
        // Each test passes a different phone, so riders on the shared server stay apart; the email
        // is derived from it.
        val signInToken = server.registerRider(phone, "rider$phone@example.com")
        // The cast fails the test if sign-in returns anything but success.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // Tokens stored before the activity is built make the app start signed in.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the app a location for the rider, inside the stub's zone.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        openSettingsFromProfile(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        // Waits for `Loaded`, so the rows hold the rider's account data before any test clicks
        // them.
        idleUntil { settings.state.value is SettingsState.Loaded }
        return host
    }

    @Test
    fun languageRowOpensTheLanguageScreenWhichStoresThePick() {
        val host = openSettings("+46700000301")
        // The language row is found by the language it currently shows.
        click(host, "English")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is AppLanguageFragment }

        click(host, "Español")
        // Every label passed to `click` is compared literally with the node texts on screen.
        click(host, "language_update_button")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        // Read from the stored preferences after the screen has returned to the settings.
        assertEquals(LanguagePreferences.Language.SPANISH, component.languagePreferences.get().getLanguage())
    }

    @Test
    fun legalRowOpensTheTermsPage() {
        val host = openSettings("+46700000302")
        click(host, "account_screen_settings_section_terms")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is LegalLinksFragment }

        click(host, "terms_of_use")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is WebViewFragment }
        val page = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[WebViewModel::class.java]
        idleUntil { page.state.value?.url != null }
        // Compared in its string form.
        assertEquals("https://open.app.example/legal/terms-and-conditions", page.state.value?.url.toString())
    }

    @Test
    fun socialRowOpensTheSocialLinksWhichOpenTheirPage() {
        val host = openSettings("+46700000303")
        click(host, "account_screen_settings_section_social")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SocialLinksFragment }

        click(host, "Instagram")
        // Robolectric records an activity started outside the app instead of launching it; the
        // `Instagram` tap must have started one.
        val opened = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://open.app.example/social/instagram", opened.dataString)
    }

    @Test
    fun impactRowOpensTheImpactDashboard() {
        val host = openSettings("+46700000305")
        click(host, "app_global_impacts_sentence_1")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ImpactDashboardFragment }
    }

    @Test
    fun nameRowOpensTheNameEditorWhichSavesTheName() {
        val host = openSettings("+46700000304")
        // The name row is found by the phone number it shows.
        click(host, "+46700000304")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is EditUserNameFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        // Returns the first direct child of the editor's root view of the given type, and throws
        // if there is none.
        fun <T : View> child(type: Class<T>) = (0 until screen.childCount).map { screen.getChildAt(it) }.first { type.isInstance(it) }.let(type::cast)

        // A blank name is not sent: the name field shows why, and the editor stays.
        child(EditText::class.java).setText("  ")
        // `"  "` holds only spaces, yet it is expected to get the same error as an empty name.
        child(Button::class.java).performClick()
        val emptyName = host.getString(R.string.edit_user_name_empty_error)
        idleUntil { child(EditText::class.java).error?.toString() == emptyName }
        // The editor must still be the current destination after the refused save.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is EditUserNameFragment)

        child(EditText::class.java).setText("Ada Lovelace")
        // Setting new text leaves the field without an error.
        assertEquals(null, child(EditText::class.java).error)
        child(Button::class.java).performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        // Read from the stub server's rider, so the name must have reached the backend.
        assertEquals("Ada Lovelace", server.riderWithPhone("+46700000304")!!.name)
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        // The settings must show the saved name as well, once its state reloads.
        idleUntil { (settings.state.value as? SettingsState.Loaded)?.name == "Ada Lovelace" }
    }
}
