/*
 * Runs EditUserNameViewModel over a fake UserInfoRepository whose profile is a fixed LiveData and
 * whose updateUserName records each requested name and returns the next queued answer. Each
 * doUpdateName call therefore needs one answer queued first, or removeFirst throws. The fake never
 * suspends and the view model gets Dispatchers.Unconfined, so its state is asserted straight after
 * each call.
 */
package io.bratavo.voi.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import app.result.Result2
import app.user.Profile
import app.user.UserInfoRepository
import io.bratavo.common.data.backend.NotAuthorizedException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The rider renames themself; a refused rename is kept as the error to show, a later success clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditUserNameViewModelTest {
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private val profile = MutableLiveData<Profile?>(Profile("u1", "rider@example.com", "Ann", null, "SE", null, false))
    private val answers = ArrayDeque<Result2<Profile>>()
    private val names = mutableListOf<String>()
    private val users = object : UserInfoRepository by unused<UserInfoRepository>() {
        override fun getProfile() = profile
        override suspend fun updateUserName(userName: String): Result2<Profile> { names += userName; return answers.removeFirst() }
    }

    @Test
    fun refusedRenameIsShownAndSuccessClearsIt() {
        val viewModel = EditUserNameViewModel(users, Dispatchers.Unconfined, unused<BackendErrorResourceProvider>())
        // The initial state's name comes from the profile LiveData.
        assertEquals("Ann", viewModel.state.value!!.userName)

        answers += Result2.failure(NotAuthorizedException)
        viewModel.doUpdateName("Anna")
        assertEquals(NotAuthorizedException, EditUserNameViewModel.getUpdateError(viewModel.state.value))
        // The request flag is cleared after a failure as well, not only after success.
        assertFalse(viewModel.state.value!!.isExecutingRequest)

        answers += Result2.success(profile.value!!.copy(name = "Anna"))
        viewModel.doUpdateName("Anna")
        assertNull(EditUserNameViewModel.getUpdateError(viewModel.state.value))
        // Both attempts reached the repository with the same name, so a failure does not stop a
        // retry.
        assertEquals(listOf("Anna", "Anna"), names)
    }
}
