/*
 * Holds the state of a user-name edit screen in one LiveData, seeded with the name from the
 * repository's current profile. doUpdateName marks a request as running, waits for the
 * repository's update, then stores its result and clears the flag. getUpdateError later pulls a
 * backend error out of a failed result. state and userNameState expose the same MutableLiveData,
 * one read-only and one writable.
 */
package io.bratavo.voi.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendException
import livedata.update
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.result.Result2
import app.user.Profile
import app.user.UserInfoRepository
import app.scope.ScopedViewModel

class EditUserNameViewModel @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    uiCoroutineContext: CoroutineContext,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * The name is read once at construction. If no profile is loaded yet it starts as null, and
     * later profile changes do not refresh it.
     */
    private val mutableState = MutableLiveData(
        State(
            userName = userInfoRepository.getProfile().value?.name,
        )
    )

    val state: LiveData<State> = mutableState

    /** The state the screen's binding writes the typed name (and an input error) into. */
    val userNameState: MutableLiveData<State> get() = mutableState

    sealed class NavigationRequest {
        object NoNavigation : NavigationRequest()
    }

    enum class InputError { EmptyName }

    data class State(
        val userName: String?,
        val navigationRequest: NavigationRequest? = null,
        val errorConsumed: Boolean = false,
        val isExecutingRequest: Boolean = false,
        val profileUpdatingResult: Result2<Profile>? = null,
        val inputError: InputError? = null,
    )

    fun doUpdateName(userName: String) {
        launch {
            mutableState.update { state ->
                state?.copy(
                    isExecutingRequest = true,
                )
            }

            val result = userInfoRepository.updateUserName(userName)

            // errorConsumed is reset with every new result, so a failure from this attempt counts
            // as not yet handled even if an earlier one was.
            mutableState.update { state ->
                state?.copy(
                    errorConsumed = false,
                    isExecutingRequest = false,
                    profileUpdatingResult = result,
                )
            }
        }
    }

    companion object {

        fun getUpdateError(state: State?): BackendException? {
            // Returns null when there is no result yet, when the update succeeded, or when the
            // failure's error is not a BackendException.
            return (state?.profileUpdatingResult as? Result2.Failure)?.error as? BackendException
        }
    }
}
