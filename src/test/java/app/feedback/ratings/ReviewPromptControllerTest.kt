/*
 * Drives ReviewPromptController with a UserSettings built as a dynamic proxy, whose rated flag the
 * test flips and whose mark calls it counts. The order of steps carries the meaning: observe,
 * request, report the app rated, request again, then attach a late observer, then mark done. The
 * first observer gets exactly one request, and the second requestReview, made after the settings
 * report the app rated, adds nothing.
 */
package app.feedback.ratings

import androidx.lifecycle.Observer
import app.user.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The app-store rating prompt after a ride, handed once to whoever observes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewPromptControllerTest {
    private var appRated = false
    private var ratingsMarked = 0
    /**
     * The proxy answers only the two rating methods and throws UnsupportedOperationException for
     * any other, so the test fails if the controller reads more of UserSettings. appRated is read
     * when the call happens, so flipping it between calls changes the answer.
     */
    private val settings = Proxy.newProxyInstance(
        UserSettings::class.java.classLoader, arrayOf(UserSettings::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "hasRatedAppInGooglePlay" -> appRated
            "markAppRatedInGooglePlay" -> { ratingsMarked++; Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserSettings

    @Test
    fun reviewRequestIsDeliveredOnceAndDoneMarksTheAppRated() {
        val controller = ReviewPromptController(settings)
        val received = mutableListOf<Unit?>()
        val first = Observer<Unit> { received.add(it) }
        controller.getReviewRequests().observeForever(first)

        controller.requestReview()
        appRated = true
        controller.requestReview()
        assertEquals(1, received.size)

        // A second observer does not get the request the first one already took.
        val late = mutableListOf<Unit?>()
        // This observer attaches after the request was taken, and it still sees nothing, while
        // plain LiveData would hand a new observer its last value.
        controller.getReviewRequests().observeForever { late.add(it) }
        assertEquals(0, late.size)

        // markReviewDone must reach the proxy's mark method exactly once, counted by
        // ratingsMarked.
        controller.markReviewDone()
        assertEquals(1, ratingsMarked)
    }
}
