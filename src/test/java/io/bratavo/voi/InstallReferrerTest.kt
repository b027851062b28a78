package io.bratavo.voi

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import install.referrer.tracking.InstallReferrerReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J39: the Play Store's install-referrer broadcast reaches the manifest's receiver, which hands it to the tracking receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallReferrerTest {
    @Test
    fun installReferrerBroadcastIsHandedToTheTrackingReceiver() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.packageName)
                .putExtra("referrer", "utm_source=store&utm_campaign=launch")
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=store&utm_campaign=launch", InstallReferrerReceiver.storedReferrer(app))
    }
}
