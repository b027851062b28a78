/*
 * Initializes a minimal default Firebase app and collects every tracked event in a list. It then
 * asks the detector for its model twice, idling the main looper after each call so posted
 * callbacks run. Exactly one failure event is expected, and the downloading flag must be cleared
 * afterwards.
 */
package calvano

import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.ModelDownloadFailedEvent
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The on-device parking check's model: with no model to be had, the download failure is
 * reported once and no new download starts until the retry cooldown has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteModelDetectorTest {

    @Test
    fun aFailedModelDownloadIsReportedAndNotRetriedDuringTheCooldown() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Firebase calls need a default app. Only an application id and a project id are given
        // here.
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").build())
        val events = mutableListOf<AnalyticsEvent>()
        val detector = RemoteModelDetector(object : EventTracker {
            override fun track(analyticsEvent: AnalyticsEvent) { events += analyticsEvent }
        })

        detector.downloadModel()
        shadowOf(Looper.getMainLooper()).idle()
        // This second request falls within the retry cooldown, so it must add no second failure
        // event.
        detector.downloadModel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ModelDownloadFailedEvent::class), events.map { it::class })
        // The flag is reset after the failure, so downloading is not left stuck on.
        assertFalse(detector.downloading.get())
    }
}
