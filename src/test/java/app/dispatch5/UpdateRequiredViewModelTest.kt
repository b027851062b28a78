/*
 * Drives UpdateRequiredViewModel with a StateOwner built on the fake AppUpdateManager from the
 * Play Core testing library. Creating the view model already resolves update info. With no update
 * set on the fake, resolve yields null, and the state shows a failed lookup with no UI event. Once
 * the fake has an available update, tryStartInAppUpdateFlow resolves again, clears both the
 * failure and the loading flag and emits StartUpdateFlow with the fake's info.
 */
package app.dispatch5

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.results.orNull
import app.tasks.awaitCompat
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The forced-update screen asks the Play store for the update and retries after a failed lookup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateRequiredViewModelTest {
    /**
     * Starts with no update available, so the first lookup fails.
     */
    private val playStore = FakeAppUpdateManager(ApplicationProvider.getApplicationContext<Application>())

    /** The update info as AppUpdateManager.resolve hands it on: only an available update counts. */
    private val updates = object : StateOwner {
        // awaitCompat wraps the task's outcome, orNull turns a failure into null, and takeIf keeps
        // the info only when its availability equals 2. The fake's initial info fails that check,
        // which is how the first lookup fails.
        override suspend fun resolve(): AppUpdateInfo? =
            playStore.appUpdateInfo.awaitCompat().orNull()?.takeIf { it.updateAvailability() == 2 }
        // Part of StateOwner but never given a value here.
        override val store: LiveData<Unit> = MutableLiveData()
    }

    @Test
    fun failedLookupIsShownAndRetryStartsTheUpdateFlow() {
        // Unconfined runs the view model's coroutines at once on the calling thread; the idle then
        // lets anything posted to the main looper finish. The resource provider throws on any use.
        val viewModel = UpdateRequiredViewModel(updates, Dispatchers.Unconfined, resourceProvider = unusedResources())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdateRequiredViewModel.State(hasFailedToObtainAppInfo = true), viewModel.state.value)
        assertNull(viewModel.uiEvents.value)

        // 42 is the version code the emitted event is expected to carry back.
        playStore.setUpdateAvailable(42)
        viewModel.tryStartInAppUpdateFlow()
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value!!
        assertFalse(state.hasFailedToObtainAppInfo)
        assertFalse(state.isObtainingAppInfo)
        val event = viewModel.uiEvents.value as UpdateRequiredViewModel.UpdateEvent.StartUpdateFlow
        assertEquals(42, event.appUpdateInfo.availableVersionCode())
        // The view model is itself a coroutine scope, so this cancels any work it still has
        // running.
        viewModel.cancel()
    }

    /**
     * ResourceProvider whose every method throws, so the test fails if the view model reads a
     * resource on these paths.
     */
    private fun unusedResources() = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(app.resources.ResourceProvider::class.java),
    ) { _, method, _ -> error("unused: ${method.name}") } as app.resources.ResourceProvider
}
