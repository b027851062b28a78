/*
 * Runs the started app against a stub backend and walks the help tab and the start-up guides by
 * clicking Compose nodes. Each test builds MainActivity and then relies on idleUntil and tap. On
 * every round idleUntil drains the main looper and lays the window out at 1080×1920; tap waits for
 * a clickable node that matches and invokes its click action. signInInZone seeds zone-1 and a
 * rider signed in through the real sign-in call, with the scooter guide already marked shown.
 * Tests check where a tap led by the started intent, the web view's state, the pager's text or the
 * nav host's primary fragment. Several restart the activity to check that an acknowledged guide
 * stays closed.
 */
package io.bratavo.voi.help

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import io.bratavo.voi.onboarding.TwinRideWarningFragment
import io.bratavo.voi.onboarding.VoiOnboardingFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.newRider
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import app.result.Result2
import location.LocationSample
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.web.WebViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** In the started app: the home's help tab shows the help menu; its safety guide entry opens the safety page, its chat entry the support chat in the web view, its scooter guide and zone guide the onboarding pager; a new rider's start opens the scooter guide. */
@RunWith(ManifestStartRunner::class)
class HelpScreenTest {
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

    /**
     * Every test sets this before calling idleUntil or tap, since both read its window.
     */
    private lateinit var activity: MainActivity

    /**
     * Polls done for up to 30 s and fails the test if it never holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Measures and lays out the whole window at a fixed 1080×1920 each round, so content
            // added since the last round is laid out before the next check.
            activity.window.decorView.run {
                measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Takes this view's merged semantics nodes if it is a Compose root and always recurses into
     * its children, so nested roots are found too.
     */
    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())

    /**
     * Waits until a clickable node matches the predicate, then invokes that node's click action
     * directly.
     */
    private fun tap(match: (SemanticsNode) -> Boolean) {
        lateinit var node: SemanticsNode
        // The also keeps the first match, so the node the wait found is the one clicked.
        idleUntil { nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }?.also { node = it } != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theHelpTabsSafetyGuideOpensTheSafetyPage() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val helpTab = activity.getString(R.string.help)
        // Opens the help tab by its label.
        tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == helpTab } }
        val safetyGuide = activity.getString(2132021298)
        tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == safetyGuide } }
        shadowOf(Looper.getMainLooper()).idle()
        // The safety page opens outside the app, as a view intent for the safety URL.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals(activity.getString(R.string.url_safety_contents), opened?.dataString)
    }

    /**
     * True if any node's text equals the given text exactly.
     */
    private fun shows(text: String) = nodes(activity.window.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun tapText(text: String) = tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }

    /** A rider of the stub's zone-1, signed in by the backend's own sign-in, whose onboarding is behind them. */
    private fun signInInZone(phone: String, email: String): AppComponent {
        // Zone-1 is added with country SE, which the chat test expects in its URL.
        server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, country = "SE"))
        val component = (ApplicationProvider.getApplicationContext<android.app.Application>() as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, email), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Marking the scooter guide as shown lets the home be reached without a guide in between.
        component.userSettings.get().markScooterOnboardingShown()
        return component
    }

    /**
     * The help tab's chat entry opens the web view on the support chat of the rider's zone and language, to be loaded
     * with the rider's token. Whether it loads is the web view's online check (a look-up of www.google.com): on a machine
     * without a name server the page shows its error view instead (WebViewModelTest covers both).
     */
    @Test
    fun theHelpTabsChatOpensTheSupportChatOfTheRidersZone() {
        val component = signInInZone("+46700000272", "chat@example.com")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // Waits until the rider's location resolves to zone-1, whose id the chat URL carries.
        idleUntil { component.geoData.get().getState().value?.zoneId == "zone-1" }
        tapText(activity.getString(R.string.help))
        tapText(activity.getString(2132018289))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Waits for the web view screen to be primary and its view model to have issued a command.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? WebViewFragment)?.viewModel?.viewStates?.value != null }
        val page = (host.childFragmentManager.primaryNavigationFragment as WebViewFragment).viewModel
        // The page URL is parsed so its base and its query can be checked apart.
        val chat = Uri.parse(page.state.value!!.url.toString())
        assertEquals("https://api.mobility.example/v1/support-chat", chat.buildUpon().clearQuery().build().toString())
        // Query parameters in the order country, zoneId, lang; the language is the one held in the
        // app's language preferences.
        assertEquals(listOf("SE", "zone-1", component.languagePreferences.get().getLanguage().code),
            listOf("country", "zoneId", "lang").map(chat::getQueryParameter))
        // Either outcome of the online check passes, but a load must carry the full chat URL and
        // the stored access token.
        when (val command = page.viewStates.value) {
            is WebViewModel.Command.StartLoading ->
                assertEquals(WebViewModel.Command.StartLoading(chat.toString(), component.authenticationStore.get().accessToken()), command)
            else -> assertTrue("$command", command is WebViewModel.Command.ShowErrorView)
        }
    }

    @Test
    fun theHelpTabsZoneGuideShowsTheZonesAreasThenItsParkingGuide() {
        // One parking spot feature in zone-1 near the rider's location, which gives the areas page
        // its parking row.
        server.areas.addAreas("zone-1", """{"type":"FeatureCollection","features":[{"type":"Feature","id":"spot-1","geometry":{"type":"Point",
            "coordinates":[18.061,59.331]},"properties":{"area_type":"parking-spot","zone_id":"zone-1","priority":1}}]}""")
        val component = signInInZone("+46700000271", "zones@example.com")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // Waits until the geo data holds areas by type, so the zone guide has an area to show.
        idleUntil { component.geoData.get().getAreasByType().value.orEmpty().isNotEmpty() }
        tapText(activity.getString(R.string.help))
        tapText(activity.getString(2132022359))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The areas page: a row for the zone's parking spots; then the zone's parking guide under its name.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment && shows(activity.getString(R.string.areaOnboarding_parking_name)) }
        // Next moves from the areas page to the parking guide, whose title carries the zone's
        // name, Central.
        tapText(activity.getString(R.string.register_otp_next_btn_label))
        idleUntil { shows(activity.getString(R.string.gnp_certified_modal_title, "Central")) }
        tapText(activity.getString(R.string.got_it))
        // Got it closes the guide; any destination other than the onboarding pager ends the wait.
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is VoiOnboardingFragment }
    }

    @Test
    fun theScooterGuidePagesToItsEndAndIsAcknowledged() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Animations off, as on a test device: with them on, the ride pages' endless Lottie animations keep the looper from idling.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val component = (app as BaseApplication).get() as AppComponent
        newRider()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The start's scooter guide (the new rider's onboarding nudge), left by back on its first page, records nothing.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        // Still false after back, so the guide opened from the help tab below is the one that
        // records it.
        assertFalse(component.userSettings.get().isScooterOnboardingShown())
        tapText(activity.getString(R.string.help))
        tapText(activity.getString(2132021297))
        // The pager's path: the welcome page, then the legal riding page after next, then the
        // helmet page after skip, where Got it ends the guide.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment && shows(activity.getString(R.string.welcome_title_scooter)) }
        tapText(activity.getString(R.string.register_otp_next_btn_label))
        idleUntil { shows(activity.getString(R.string.scooter_riding_legal_compliant_title)) }
        tapText(activity.getString(R.string.text_button_skip))
        idleUntil { shows(activity.getString(R.string.helmet_title)) }
        tapText(activity.getString(R.string.got_it))
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is VoiOnboardingFragment }
        // Finishing the pager with Got it records the scooter guide as shown.
        assertTrue(component.userSettings.get().isScooterOnboardingShown())
    }

    /**
     * A ride the backend suspects was ridden by two (with the local flag twin_ride_suspect) opens the twin-ride
     * warning at the home's start; its continue, once the notice is confirmed, records the ride and closes it.
     */
    @Test
    fun aSuspectedTwinRideOpensTheWarningUntilItIsAcknowledged() {
        val component = signInInZone("+46700000273", "twin@example.com")
        // The stub's rider gets a suspected twin ride with id ride-twin, the id expected as
        // acknowledged at the end.
        server.riderWithPhone("+46700000273")!!.twinRideSuspect = "ride-twin" to 1_700_000_000L
        component.featureOverrides.get().setBooleanOverride(true, "twin_ride_suspect")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        lateinit var warning: TwinRideWarningFragment
        // The warning is looked for among all of the host's child fragments, not as the primary
        // destination, because it shows as a dialog.
        idleUntil { (host.childFragmentManager.fragments.firstOrNull { it is TwinRideWarningFragment } as? TwinRideWarningFragment)?.also { warning = it } != null }
        // The warning's content sits in its dialog's own window, so that window is laid out and
        // searched instead of the activity's.
        val sheet = warning.requireDialog().window!!.decorView
        // Clicks the notice confirmation first and continue second, waiting for each to be
        // clickable.
        for (text in listOf(activity.getString(R.string.message_have_read_notice_message), activity.getString(R.string.common_continue))) {
            lateinit var node: SemanticsNode
            idleUntil {
                sheet.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
                sheet.layout(0, 0, 1080, 1920)
                nodes(sheet).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }?.also { node = it } != null
            }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        idleUntil { host.childFragmentManager.fragments.none { it is TwinRideWarningFragment } }
        // The acknowledged ride id is the suspect ride's id.
        assertEquals("ride-twin", component.userSettings.get().getLastAcknowledgedTwinRide())
    }

    /**
     * A new rider's start opens the scooter guide (OnboardingManager's legacy nudge, the local flag new_onboarding
     * off); its Got it records it, and it comes back neither on the home nor at the next start.
     */
    @Test
    fun aNewRidersStartOpensTheScooterGuideUntilItIsAcknowledged() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val component = (app as BaseApplication).get() as AppComponent
        newRider()
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = start.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment && shows(activity.getString(R.string.welcome_title_scooter)) }
        tapText(activity.getString(R.string.register_otp_next_btn_label))
        idleUntil { shows(activity.getString(R.string.scooter_riding_legal_compliant_title)) }
        tapText(activity.getString(R.string.text_button_skip))
        idleUntil { shows(activity.getString(R.string.helmet_title)) }
        tapText(activity.getString(R.string.got_it))
        // After Got it the nav host is back on the home.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        assertTrue(component.userSettings.get().isScooterOnboardingShown())
        // Extra idles give any later navigation a chance to replace the home before the check.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        // The next start, the first screen closed: the home opens no guide.
        start.pause().stop().destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        // The second start also ends on the home.
        assertTrue(next.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }

    /**
     * A rider with a card in a zone with areas not seen yet gets the zone guide at start (OnboardingManager's areas
     * nudge); its Got it records the zone's areas, so the next start opens no guide.
     */
    @Test
    fun theZoneGuideNudgeOpensAtStartUntilItIsAcknowledged() {
        server.areas.addAreas("zone-1", """{"type":"FeatureCollection","features":[{"type":"Feature","id":"spot-1","geometry":{"type":"Point",
            "coordinates":[18.061,59.331]},"properties":{"area_type":"parking-spot","zone_id":"zone-1","priority":1}}]}""")
        val component = signInInZone("+46700000274", "areas@example.com")
        // Adds a default card to the rider's first payment profile, giving the rider the card this
        // nudge needs.
        server.payments.profilesOf(server.riderIdOf("+46700000274")!!).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        // Removing the stored areas-seen flag, committed at once, makes the zone guide due at this
        // start.
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("io.bratavo.voi.USER_DATA", android.content.Context.MODE_PRIVATE)
            .edit().remove("seen_areas_onboarding").commit()
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = start.get()
        // Observed as the wallet observes it, the rider's default method is fetched for the rider's zone.
        component.paymentManager.get().getPaymentMethodsStateFlow().observeForever { }
        // Puts the rider near the zone's parking spot, inside zone-1.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment && shows(activity.getString(R.string.areaOnboarding_parking_name)) }
        tapText(activity.getString(R.string.register_otp_next_btn_label))
        // Got it follows next at once, since tap itself waits for the button to appear.
        tapText(activity.getString(R.string.got_it))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        start.pause().stop().destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Twenty idles with the home still primary count as the guide not coming back.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(next.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }

    /** Under the local flag new_onboarding a signed-out rider's start opens the rules until their Got it records them. */
    @Test
    fun theRulesOnboardingOpensAtStartUntilItIsAcknowledged() {
        val component = (ApplicationProvider.getApplicationContext<android.app.Application>() as BaseApplication).get() as AppComponent
        // The override and the removed rules flag are both set before launch, so the rules are due
        // at this start.
        component.featureOverrides.get().setBooleanOverride(true, "new_onboarding")
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("io.bratavo.voi.USER_DATA", android.content.Context.MODE_PRIVATE)
            .edit().remove("rules_onboarding_has_been_shown").commit()
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = start.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment }
        tapText(activity.getString(R.string.got_it))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        // Got it has recorded the rules as shown.
        assertTrue(component.userSettings.get().isRulesOnboardingShown())
        start.pause().stop().destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        // The restarted app ends on the home, without the rules.
        assertTrue(next.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
