/*
 * Drives the free rides screen and referral redemption through the whole app against one
 * `StubBackendServer` shared by the class. Its zone offers referral credits and the invite-friends
 * flag. Each test signs a rider in straight through the backend API and stores the tokens, then
 * starts `MainActivity`, with or without a link. It then feeds a location so that the zone is
 * fetched. Screens are driven by invoking compose semantics actions and checked by polling with
 * `idleUntil`. Because the server lives for the whole class, each test uses its own phone numbers.
 */
package io.bratavo.voi.obvador

import android.app.Application
import android.content.Intent
import android.net.Uri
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
import app.profile.ProfileViewModel
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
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
 * From the start: the free rides link opens the invite screen, which words the zone's referral
 * offer; with no payment method its invite button shares nothing, with one it shares the rider's link. A friend's
 * link's code is redeemed once the rider has a payment method.
 */
@RunWith(ManifestStartRunner::class)
class FreeRideScreenTest {
    /**
     * The server lives for the whole class. Its address is set as a system property before any
     * test starts an activity.
     */
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // The credits are checked after a redemption: the rider who opens a friend's link
                // gets `refereeCredits` (2000), and the friend gets `referredByCredits` (3000).
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, refereeCredits = 2000, referredByCredits = 3000, featureFlags = listOf("invite_friends")))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // Clearing the property keeps later code in the same process from reaching the closed
            // server.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    /**
     * Polls for up to 30 seconds, idling the main looper and sleeping so background work can
     * finish. The final assertion makes a timeout fail the test instead of returning quietly.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    // A compose root's own nodes, then those of the views it hosts (the home's tabs are compose views in its AndroidViews).
    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())

    /**
     * Reads only the `Text` property, not editable text.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * `registerRider` returns a sign-in token, and `completeSignIn` exchanges it for tokens. If
     * the call fails, the cast to `Success` throws. Storing both tokens makes the app start
     * already signed in, with no login screens.
     */
    private fun signIn(phone: String) {
        val signInToken = server.registerRider(phone, "rider$phone@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
    }

    /** The signed-in rider on the screen the free rides link opens. */
    private fun openFreeRides(phone: String, withCard: Boolean = false): Pair<NavHostFragment, FreeRideViewModel> {
        signIn(phone)
        // The card is added as the default method of the rider's first payment profile on the
        // server, before the activity starts.
        if (withCard) server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://free")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The location arrives after the activity starts, and the zone fetch follows from it.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is FreeRideFragment }
        // The provider is keyed on the screen's fragment, so it returns the view model that
        // fragment uses.
        val model = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[FreeRideViewModel::class.java]
        return host to model
    }

    /** Taps the invite button once the offer is worded. */
    private fun invite(host: NavHostFragment, model: FreeRideViewModel) {
        // The button is searched for only after the offer's currency info has loaded.
        idleUntil { model.state.value?.referralCurrencyInfo != null }
        // A clickable node counts as the button if the text is on the node itself or on one of its
        // children.
        fun button() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null && (it.children.any { c -> "string_7f141097" in texts(c) } || "string_7f141097" in texts(it))
        }
        idleUntil { button() != null }
        // The click runs the node's `OnClick` action directly, with no touch event.
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** In a zone that lets riders invite friends, the profile tab's invite row (the offer's amount) opens the free rides screen. */
    @Test
    fun theProfilesInviteRowOpensFreeRides() {
        signIn("+46700000904")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // The invite row depends on the zone's invite flag, so the test waits for it first.
        idleUntil { component.geoData.get().getState().value?.inviteFriendsActive == true }
        fun tap(text: String) {
            var node: SemanticsNode? = null
            idleUntil {
                // The window is laid out at 1080 by 1920 before each search, so newly composed
                // content is measured before its nodes are read.
                activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
                node = nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
                node != null
            }
            node!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        tap(activity.getString(R.string.home_tab_profile))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val profile = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ProfileViewModel::class.java]
        idleUntil { profile.state.value.referralAmount != null && profile.state.value.showReferralAmount }
        // The invite row is found by the formatted referral amount the profile state shows.
        tap(profile.state.value.referralAmount!!)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is FreeRideFragment }
    }

    /** The profile tab opened before the zone is known shows the invite row once the zone arrives. */
    @Test
    fun theProfilesInviteRowFollowsAZoneThatArrivesLater() {
        signIn("+46700000907")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tab: SemanticsNode? = null
        idleUntil {
            activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            tab = nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && activity.getString(R.string.home_tab_profile) in texts(it) }
            tab != null
        }
        tab!!.config[SemanticsActions.OnClick].action!!.invoke()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val profile = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ProfileViewModel::class.java]
        // Precondition: no location has been given yet, so no zone is known when the profile
        // opens.
        assertEquals(null, component.geoData.get().getState().value)
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // The profile state has to follow the zone that arrives after it opened.
        idleUntil { profile.state.value.showReferralAmount && profile.state.value.zoneID == "zone-1" }
    }

    /**
     * A friend's referral link opened by a rider without a payment method waits for one (the backend holds the code back);
     * once the rider has one, the home's redeemer redeems it: the rider and the friend get the zone's referral credits.
     */
    @Test
    fun aFriendsLinkIsRedeemedOnceTheRiderHasAPaymentMethod() {
        // The friend exists only on the server. The signed-in rider is a second account.
        server.registerRider("+46700000905", "friend@example.com")
        val friend = server.riderIdOf("+46700000905")!!
        signIn("+46700000906")
        val rider = server.riderIdOf("+46700000906")!!
        // The friend's rider id travels as the link's `giss` query parameter.
        val link = Uri.parse("https://open.app.example/redeemReferral?giss=$friend")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val store = component.referralCodeStore.get()
        // With no payment method the code is held as `AwaitingPayment` for the friend, and no
        // credit is granted yet.
        idleUntil { store.redeemState.value == ReferralCodeStore.RedeemState.AwaitingPayment(friend) }
        assertTrue(server.payments.creditsOf(rider).isEmpty())

        server.payments.profilesOf(rider).first().methods += StubPayments.Method("card-2", "visa", "4242", "stripe", default = true)
        // The payment manager learns of the method at its next fetch (each zone update).
        component.geoData.get().refreshZone()
        // The state is cleared once the redemption goes through.
        idleUntil { store.redeemState.value == null }
        // One credit each: 2000 to the rider and 3000 to the friend, matching the zone's settings.
        assertEquals(listOf(2000), server.payments.creditsOf(rider).map { it.amount })
        assertEquals(listOf(3000), server.payments.creditsOf(friend).map { it.amount })
        // Finishing the activity here is the last step of this test.
        activity.finish()
    }

    @Test
    fun withoutAPaymentMethodNothingIsShared() {
        val (host, model) = openFreeRides("+46700000902")
        invite(host, model)
        // Without a payment method the invite closes the screen and starts no activity.
        idleUntil { model.events.value == FreeRideViewModel.Event.Close }
        assertEquals(null, shadowOf(host.requireActivity()).nextStartedActivity)
    }

    @Test
    fun withAPaymentMethodTheReferralLinkIsShared() {
        val (host, model) = openFreeRides("+46700000903", withCard = true)
        // The test waits until the screen knows of the card; otherwise the invite would take the
        // no-payment path.
        idleUntil { model.state.value?.hasPaymentMethod == true }
        invite(host, model)
        idleUntil { shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        // Taking the first chooser here clears it, so the second invite's chooser can be told
        // apart.
        val chooser = shadowOf(host.requireActivity()).nextStartedActivity
        val riderId = server.riderIdOf("+46700000903")!!
        // The link is the last space-separated word of the shared text. With no space, the whole
        // text is taken.
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast(' ')
        // Inviting again shares once more: one chooser, not the last link again as the screen redraws.
        invite(host, model)
        idleUntil { shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        idleUntil { model.state.value?.isLoading == false }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        // Exactly one more chooser follows the second invite. Extra idling first gives any redraw
        // the chance to start another.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.requireActivity()).nextStartedActivity.action)
        assertEquals(null, shadowOf(host.requireActivity()).nextStartedActivity)
        // The shared link is one the app reads: opened, it keeps the rider's referral code.
        (host.requireActivity() as MainActivity).mainViewModel.deepLinkHandler.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(link)), Uri.parse(link))
        assertEquals(ReferralCodeStore.RedeemState.NeverRedeemed(riderId), component.referralCodeStore.get().redeemState.value)
    }
}
