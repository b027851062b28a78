package identityverification

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.telrofen.welcome_sdk.IncodeWelcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Identity verification through the welcome SDK: the launcher configures the SDK for the token's
 * server and session and starts the onboarding flow; a flow that fails (here a token without a
 * session) deletes the SDK's local user data before the listener hears of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncodeSdkLauncherTest {

    private class Outcomes : ValidationResultListener {
        val seen = mutableListOf<String>()
        override fun onSuccess() { seen += "success" }
        override fun onUserCancelled() { seen += "cancelled" }
        override fun onError(message: String?) { seen += "error" }
    }

    @Test
    fun failedFlowDeletesLocalUserDataAndReportsTheError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("com.telrofen.welcome_sdk.PREFERENCE_FILE", Context.MODE_PRIVATE)
        prefs.edit().putString("session", "left from an earlier flow").commit()
        val outcomes = Outcomes()

        IncodeSdkLauncher(app).launch(
            app,
            IncodeVerificationToken(incodeToken = "", incodeUrl = "http://localhost:8099/api"),
            setOf(IdentityFeature.DocumentCapture(DocumentCapture.DRIVING_LICENSE)),
            outcomes,
        )

        assertEquals("http://localhost:8099/api/", IncodeWelcome.getInstance().apiUrl)
        assertEquals(listOf("error"), outcomes.seen)
        assertNull(prefs.getString("session", null))
    }
}
