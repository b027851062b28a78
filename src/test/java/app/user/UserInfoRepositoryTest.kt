/*
 * Checks the user repository against the backend test rig. The test signs a rider in and builds
 * the repository over real SharedPreferences-backed settings and the rig's backend, with the
 * logger and the attribute tracker replaced by proxies that do nothing. It renames the rider and
 * checks the result, the stored prerequisites and the profile. It then checks that a blank name
 * fails and leaves the profile as it was. Last, it requests a fetch and pumps the main looper
 * until the experienced-rider flag arrives, because the repository's scope runs on
 * Dispatchers.Main.
 */
package app.user

import analytics.BrazeUserAttributes
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.user.SharedPrefsDataMapper
import io.bratavo.voi.user.SharedPrefsUserStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The signed-in rider's profile, kept by the user repository from the backend and stored in the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoRepositoryTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * Builds a dynamic proxy whose every method returns null. Proxy accepts only interface types,
     * and a proxied method with a primitive return type would throw on the null.
     */
    private fun <T> nothing(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    @Test
    fun renamedProfileIsStoredAndARefusedNameLeavesItAsItWas() = runBlocking {
        rig.signIn(phone = "+46700000009")
        // Three rides is more than two, so the later fetch must report the rider as experienced.
        rig.server.riderWithPhone("+46700000009")!!.ridesTaken = 3
        val settings = SharedPrefsUserStore(
            ApplicationProvider.getApplicationContext(), nothing(Logger::class.java), SharedPrefsDataMapper
        )
        val repository = UserInfoRepositoryImpl(
            CoroutineScope(Dispatchers.Main), settings, nothing(BrazeUserAttributes::class.java), rig.backend
        )

        val renamed = repository.updateUserName("Ada")
        assertEquals("Ada", (renamed as Result2.Success).value.name)
        assertEquals("Ada", settings.getRidePrerequisites()!!.name)
        // The phone number from sign-in survives the rename.
        assertEquals("+46700000009", repository.getProfile().value!!.phoneNumber)

        // A single space counts as a refused name.
        assertTrue(repository.updateUserName(" ") is Result2.Failure)
        assertEquals("Ada", repository.getProfile().value!!.name)

        // A fetch also asks whether the rider is experienced (more than two rides).
        repository.requestProfileFetch()
        // Allows up to 5 s. If the deadline passes, the loop ends and the assertion below fails on
        // a null value.
        val deadline = System.currentTimeMillis() + 5_000
        while (repository.isExperiencedUser().value == null && System.currentTimeMillis() < deadline) {
            // Under Robolectric, work posted to the main looper runs only when the test idles it,
            // so each pass lets the fetch's main-thread steps progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, repository.isExperiencedUser().value)
        // The fetch also stores that the phone is verified.
        assertEquals(true, settings.getPhoneVerified())
    }
}
