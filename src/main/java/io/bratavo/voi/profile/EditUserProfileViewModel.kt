/*
 * Backs the edit-profile screen by copying the user info repository's name, phone and email into a
 * State LiveData, and by running account deletion on request. Deletion raises isLoading around the
 * backend call. On success it hands control to the user info router; on failure it turns the error
 * code into a one-shot ActiveState event for the screen. The State value is seeded before any
 * update, so every copy has a previous state to start from.
 */
package io.bratavo.voi.profile

import analytics.EventTracker
import androidx.lifecycle.MediatorLiveData
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.backend.apicall.errorCode
import app.result.Result2
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import app.user.UserInfoRepository
import app.user.UserInfoRouter
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class EditUserProfileViewModel(
    private val userInfoRepository: UserInfoRepository,
    private val backend: BackendApi,
    private val auth: UserInfoRouter,
    private val rideSessionKeeper: RideSessionKeeper,
    private val loggingParamsFactory: ApiEventFactory,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    uiCoroutineContext: CoroutineContext,
    private val eventTracker: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {

    companion object {}

    /**
     * One-shot outcomes for the screen. A deletion failure maps to one of four error objects, or
     * to a ShowErrorDialog carrying the resolved title and message.
     */
    sealed class ActiveState {
        object Idle : ActiveState()
        object Logout: ActiveState()
        object DismissDialog: ActiveState()
        object DeletionProhibitedError : ActiveState()
        data class ShowErrorDialog(val title: String, val message: String): ActiveState()
        object ActiveSubscriptionError : ActiveState()
        object DebtError : ActiveState()
        object ActiveRideError : ActiveState()
    }

    data class State(
        val isLoading: Boolean = false,
        val userName: String? = null,
        val userPhone: String? = null,
        val userEmail: String? = null,
    )

    private val activeStateEvents = SingleEventLiveData<ActiveState>(null)
    val activeStateEventsView: SingleEventLiveData<ActiveState> = activeStateEvents

    private val viewStateSource = MediatorLiveData<State>()

    val viewState: MediatorLiveData<State> = viewStateSource

    init {
        // Seeded first because each update copies the previous value, and a null previous value
        // would leave the state null.
        viewStateSource.value = State()
        // Every user info emission overwrites all three fields, so a null user clears name, phone
        // and email while isLoading is kept.
        viewStateSource.addSource(userInfoRepository.userInfo()) {
            viewStateSource.update { prevState ->
                prevState?.copy(
                    userName = it?.let { state ->
                        state.fullName
                    },
                    userPhone = it?.phone,
                    userEmail = it?.email
                )
            }
        }
    }
    fun onAccountDeletionConfirmed() {
        launch {
            viewStateSource.update {
                it?.copy(isLoading = true)
            }

            val loggingParams = loggingParamsFactory.create("EditProfile", "DELETE_ACCOUNT", null)

            val result = backend.deleteAccount(loggingParams)

            // Cleared before branching, so loading ends on both success and failure.
            viewStateSource.update {
                it?.copy(isLoading = false)
            }

            when (result) {
                is Result2.Success -> {
                    auth.onRetry()
                }
                is Result2.Failure -> {
                    // Known codes pick a dedicated object; for example, ErrUserHasDebt gives
                    // DebtError. Any other code falls back to a dialog whose text comes from the
                    // error resource provider.
                    when (result.error.errorCode) {
                        "ErrUserHasActiveRide" -> ActiveState.ActiveRideError
                        "ErrAccountDeletionProhibited" -> ActiveState.DeletionProhibitedError
                        "ErrUserHasActiveSubscription" -> ActiveState.ActiveSubscriptionError
                        "ErrUserHasDebt" -> ActiveState.DebtError
                        else -> ActiveState.ShowErrorDialog(
                            backendErrorResourceProvider.errorTitle(result.error, null),
                            backendErrorResourceProvider.errorMessage(result.error, null)
                        )
                    }.also(activeStateEvents::setValue)
                }
            }
        }
    }
}
