/*
 * Starts the app under ManifestStartRunner against a stub backend. It sends the install-referrer
 * broadcast addressed to the app's own package and runs the main looper so the receiver handles
 * it. It then checks that the tracking receiver stored the referrer string unchanged. The server
 * is started once for the class, and its address is published through a system property that the
 * class teardown clears.
 */
package io.bratavo.voi

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import install.referrer.tracking.InstallReferrerReceiver
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** In the started app, the Play Store's install-referrer broadcast reaches the manifest's receiver, which hands it to the tracking receiver. */
@RunWith(ManifestStartRunner::class)
class InstallReferrerTest {
    companion object {
        private lateinit var server: StubBackendServer

        @BeforeClass
        @JvmStatic
        fun pointAtStubBackend() {
            server = StubBackendServer()
            // Set in @BeforeClass, so the property is in place before the app of any test in this
            // class starts.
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
    fun installReferrerBroadcastIsHandedToTheTrackingReceiver() {
        val app = ApplicationProvider.getApplicationContext<VoiApplication>()
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.packageName)
                .putExtra("referrer", "utm_source=store&utm_campaign=launch")
        )
        // Robolectric queues broadcast delivery on the main looper; without idling it the receiver
        // would not yet have run when the stored value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=store&utm_campaign=launch", InstallReferrerReceiver.storedReferrer(app))
    }
}
