/*
 * Cancels a RidePlan through CancelRidePlanBackend and reports the outcome to the UI. State holds
 * the plan set by initWithParams and an isLoading flag, and events carries one-off UiEvents.
 * cancelRidePlan sets isLoading and calls the backend in a coroutine. Failures become
 * SolvaRenException kinds that handleError turns into a backend error dialog or RideInProgress.
 * Success sends a toast followed by Success. initWithParams must run before cancelRidePlan, which
 * throws if there is no state.
 */
package io.bratavo.voi.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ae.checkResult
import app.resources.ResourceProvider
import g8.BackendErrorCodes
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import app.backend.apicall.BackendErrorResourceProvider
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import lm.EventChannel
import mm.update
import uo.RidePlan
import uo.RidePlanActions
import vm.CancelRidePlanBackend
import app.scope.ScopedViewModel as BaseViewModel

class CancelSolvaRenViewModel @Inject constructor(
    private val backend: CancelRidePlanBackend,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider
) : BaseViewModel(uiCoroutineContext) {

    /**
     * These failure types are built in cancelRidePlan. RideInProgressException is an object, so
     * handleError matches it by equality.
     */
    sealed class SolvaRenException : Exception() {
        data class SolvaRenGeneralException(val source: BackendException) : SolvaRenException()
        object RideInProgressException : SolvaRenException()
    }

    sealed class UiEvent {
        data class ShowToast(val title: String, val message: String) : UiEvent()
        data class ShowGeneralBackendError(val title: String, val message: String) : UiEvent()
        object Success : UiEvent()
        object RideInProgress : UiEvent()
    }

    /**
     * appliedRidePlan has no default, so a State exists only once a plan is given.
     */
    data class State(
        val isLoading: Boolean = false,
        val appliedRidePlan: RidePlan
    )

    /**
     * Exposed below as read-only LiveData so that only this class posts values.
     */
    private val mutableState = MutableLiveData<State>()
    val state = mutableState as LiveData<State>

    private val mutableEvents = EventChannel<UiEvent>()
    val events = mutableEvents as LiveData<UiEvent>

    /**
     * Only the two SolvaRenException kinds are handled here. Returning false leaves other errors to
     * the base class. Handled errors also clear isLoading so the button can be used again.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            SolvaRenException.RideInProgressException -> mutableEvents.value = UiEvent.RideInProgress
            is SolvaRenException.SolvaRenGeneralException -> backendErrorResourceProvider.dialog(exception.source)
                .let { mutableEvents.value = UiEvent.ShowGeneralBackendError(title = it.title, message = it.message) }
            else -> return false
        }
        /**
         * Reached only for the two handled kinds.
         */
        mutableState.update { it.copy(isLoading = false) }
        return true
    }

    fun initWithParams(suggestion: RidePlan?) {
        // A second call, such as one from a recreated fragment, keeps the first plan.
        if (state.value != null) return
        if (suggestion == null) throw IllegalArgumentException("initWithParams: Param appliedRidePlan is null")
        mutableState.value = State(appliedRidePlan = suggestion)
    }

    fun cancelRidePlan(cancellation: RidePlanActions.RidePlanCancellation) {
        val currentState = state.value ?: throw IllegalStateException("State expected to exist when button clicked")
        // While isLoading is true, further clicks are ignored.
        if (currentState.isLoading) return

        launch {
            mutableState.update { it.copy(isLoading = true) }

            // recoverCatching catches what its block throws, so the failed Result ends up holding
            // a SolvaRenException. A failure that is not a BackendException fails the cast instead
            // and holds a ClassCastException, which handleError leaves to the base class.
            backend.cancelRidePlan(currentState.appliedRidePlan.id, cancellation, null)
                .recoverCatching {
                    // The error code picks which SolvaRenException is rethrown for handleError.
                    val exception = it as BackendException
                    if (BackendErrorCodes.getErrorCode(exception) == "ErrRidePlanRideInProgress") {
                        throw SolvaRenException.RideInProgressException
                    } else {
                        throw SolvaRenException.SolvaRenGeneralException(it)
                    }
                }.checkResult()

            // Failures clear isLoading in handleError instead.
            mutableState.update { it.copy(isLoading = false) }
            // An Immediate cancellation shows the with-refund description, and any other kind
            // shows the without-refund one.
            mutableEvents.value =
                UiEvent.ShowToast(
                    resourceProvider.getString(R.string.subscription_cancellation_confirmation_toast_title),
                    if (cancellation is RidePlanActions.RidePlanCancellation.Immediate)
                        resourceProvider.getString(R.string.subscription_cancellation_confirmation_toast_description_with_refund)
                    else
                        resourceProvider.getString(R.string.subscription_cancellation_confirmation_toast_description_without_refund)
                )
            // Set after the toast event, so observers get ShowToast first.
            mutableEvents.value = UiEvent.Success
        }
    }
}
