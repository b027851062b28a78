package io.bratavo.voi

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * J39: a link that opens the app reaches MainActivity's deep-link handler, at launch and while
 * the activity runs; a referral link leaves its code in the app's referral store.
 */
@RunWith(ManifestStartRunner::class)
class DeepLinkTest {
    private val server = StubBackendServer()

    @Before
    fun pointAtStubBackend() {
        System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
    }

    @After
    fun stopStubBackend() {
        server.close()
        System.clearProperty(BackendEndpoint.PROPERTY)
    }

    @Test
    fun referralLinksReachTheReferralStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/redeemReferral?giss=FRIEND42"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        val target = checkNotNull(app.packageManager.resolveActivity(link, 0)).activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        val launch = Intent(link).setClassName(app, target.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        ShadowLooper.idleMainLooper()

        val store = ((app as VoiApplication).get() as AppComponent).referralCodeStore.get()
        assertEquals(ReferralCodeStore.RedeemState.NeverRedeemed("FRIEND42"), store.redeemState.value)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/redeemReferral?giss=SECOND7")))
        ShadowLooper.idleMainLooper()
        assertEquals(ReferralCodeStore.RedeemState.NeverRedeemed("SECOND7"), store.redeemState.value)
    }
}
