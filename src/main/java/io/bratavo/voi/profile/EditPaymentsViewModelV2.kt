/*
 * Holds the screen state for editing payment methods in a LiveData and sends one-shot ViewEvents
 * for loading, errors and navigation. The suspend operations set isRequestInProgress, call
 * PaymentManager, and on a Failure result throw an EditPaymentsException subtype instead of
 * returning it. The onError override clears the progress flag and turns each subtype into a
 * full-screen error or an error dialog event. Fetching gathers every payment method across the
 * profiles and hands the profiles, this view model and a multiple-methods flag to updateStateData.
 * toPaymentMethodItems turns one profile's methods into display rows.
 */
package io.bratavo.voi.profile

import analytics.EventTracker
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import editpayments.ErrorViewHandler
import editpayments.PaymentProfilesUpdate
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.profile.EditPaymentsViewModelV2.EditPaymentsException.FailedToDeletePaymentMethod
import io.bratavo.voi.profile.EditPaymentsViewModelV2.EditPaymentsException.FailedToFetchPaymentProfiles
import io.bratavo.voi.profile.EditPaymentsViewModelV2.EditPaymentsException.FailedToSetDefaultPaymentMethod
import io.bratavo.voi.ride.RideFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import livedata.updateStateData
import paymentmethods.PaymentMethod
import paymentmethods.PaymentMethodMapper
import paymentmethods.PaymentProfile
import paymentmethods.PaymentProfileType
import payments.PaymentManager
import app.resources.ResourceProvider
import result.OperationResult
import app.scope.ScopedViewModel as BaseViewModel

class EditPaymentsViewModelV2(
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val rideFlow: RideFlow,
    private val loggingParamsFactory: LoggingParamsFactory,
    uiCoroutineContext: CoroutineContext,
    private val eventTracker: EventTracker,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Public and mutable so that updateStateData and other callers can write to it; it starts with
     * a default State, so the copy-and-compare updates below have a value to work on.
     */
    val stateData: MutableLiveData<State> = MutableLiveData(State())

    /**
     * A read-only view of the same object as stateData, for observers.
     */
    val state: LiveData<State> = stateData

    /**
     * Each event is delivered once, so a dialog or error event does not replay when an observer
     * re-subscribes.
     */
    val events = SingleLiveEvent<ViewEvent>()

    /**
     * Marks a request in progress and asks PaymentManager to delete the method identified by the
     * item's profile and method ids. On failure it throws, which leaves the progress flag true
     * until onError clears it. Nothing here reloads the profile list after a delete succeeds.
     */
    suspend fun deletePaymentMethod(item: PaymentMethodItem) {

        // The state is only pushed when it actually changes
        stateData.value?.copy(isRequestInProgress = true)?.let {
            // Writes only when the copy differs, so observers are not told about an unchanged
            // state; if stateData holds null, the whole step is skipped.
            if (stateData.value != it) stateData.value = it
        }

        // Every result that is not a Failure reaches the else branch and counts as success.
        when (
            val deleteProfileResult = paymentManager.deletePaymentMethod(
                paymentMethodId = item.paymentMethodId,
                profileId = item.profileId,
            )
        ) {
            is OperationResult.Failure -> throw FailedToDeletePaymentMethod(
                deleteProfileResult.exception,
            )
            else -> {
                stateData.value?.copy(isRequestInProgress = false)?.let {
                    if (stateData.value != it) stateData.value = it
                }
            }
        }
    }

    /**
     * Follows the same flow as deletePaymentMethod, but sets the chosen method as the default for
     * its profile and throws FailedToSetDefaultPaymentMethod on failure.
     */
    suspend fun setDefaultPaymentMethod(item: PaymentMethodItem) {

        stateData.value?.copy(isRequestInProgress = true)?.let {
            if (stateData.value != it) stateData.value = it
        }

        when (
            val setDefaultPaymentMethodResult = paymentManager.setDefaultPaymentMethod(
                paymentMethodId = item.paymentMethodId,
                profileId = item.profileId,
            )
        ) {
            is OperationResult.Failure -> throw FailedToSetDefaultPaymentMethod(
                setDefaultPaymentMethodResult.exception,
            )
            else -> {
                stateData.value?.copy(isRequestInProgress = false)?.let {
                    if (stateData.value != it) stateData.value = it
                }
            }
        }
    }

    fun loadPaymentProfiles() {
        // Drops the call while any operation is marked in progress, including a retry started from
        // a full-screen error. A null state value does not block the call.
        if (stateData.value?.isRequestInProgress == true) {
            return
        }

        // Runs inside the base view model's scope, which was built from uiCoroutineContext.
        launch {
            fetchPaymentProfiles()
        }
    }

    /**
     * Marks a request in progress and fetches all payment profiles. On failure it throws
     * FailedToFetchPaymentProfiles; on success it updates the state and then sends Loaded.
     */
    suspend fun fetchPaymentProfiles() {
        stateData.value?.copy(isRequestInProgress = true)?.let {
            if (stateData.value != it) stateData.value = it
        }

        val loggingParams = loggingParamsFactory.create(
            "EditPaymentsViewModelV2",
            "GET_PAYMENTS_PROFILES",
            null,
        )

        val profilesResult = paymentManager.fetchPaymentProfiles(loggingParams)
        val paymentProfiles = when (profilesResult) {
            is OperationResult.Failure -> throw FailedToFetchPaymentProfiles(
                profilesResult.exception,
                retryAction = ::loadPaymentProfiles,
            )
            is OperationResult.Success -> profilesResult.value
        }

        // Flattens the methods of all profiles only to count them. For example, profiles holding 1
        // and 0 methods give a size of 1, so the flag is false; profiles holding 1 and 1 give 2,
        // so it is true.
        val allPaymentMethods: ArrayList<PaymentMethod> = arrayListOf()
        paymentProfiles.forEach { allPaymentMethods.addAll(it.paymentMethods) }
        val hasMultiplePaymentMethods = allPaymentMethods.size > 1

        stateData.updateStateData(null, PaymentProfilesUpdate(paymentProfiles, this@EditPaymentsViewModelV2, hasMultiplePaymentMethods))
        // Sent only after updateStateData has returned, so observers can read the new state when
        // they receive Loaded.
        events.value = ViewEvent.Loaded
    }

    /**
     * Maps each method of the profile to a row, in order. The display model is built with
     * isPaymentMethodSpecified set to false, and shouldShowCheckbox is copied onto every row
     * unchanged.
     */
    fun toPaymentMethodItems(
        paymentProfile: PaymentProfile,
        shouldShowCheckbox: Boolean,
    ): List<PaymentMethodItem> {
        return paymentProfile.paymentMethods
            .map { paymentMethod ->
                val paymentMethodOptionPayModel = PaymentMethodMapper.toDisplay(
                    paymentMethod,
                    resourceProvider = resourceProvider,
                    isPaymentMethodSpecified = false,
                )
                // The default method gets the accent check icon and every other method gets the
                // grey outlined one.
                val statusIcon = if (paymentMethod.isDefault) {
                    R.drawable.ic_icon_status_check_circle_accent
                } else {
                    R.drawable.ic_icon_status_check_circle_grey_outlined
                }
                // Only methods in a PERSONAL profile can be deleted; methods in any other profile
                // type cannot.
                val isDeletable = paymentProfile.type == PaymentProfileType.PERSONAL

                // requireNotNull throws IllegalArgumentException when the display model has no
                // icon or no title, and that aborts mapping for the whole profile.
                PaymentMethodItem(
                    paymentMethodIcon = requireNotNull(paymentMethodOptionPayModel.icon),
                    statusIcon = statusIcon,
                    paymentMethodId = paymentMethod.id,
                    isDefault = paymentMethod.isDefault,
                    profileId = paymentProfile.profileId,
                    deletable = isDeletable,
                    title = requireNotNull(paymentMethodOptionPayModel.title),
                    hint = paymentMethodOptionPayModel.hint,
                    shouldShowCheckbox = shouldShowCheckbox,
                )
            }
    }

    /**
     * Clears the progress flag first, so the loading state ends no matter which error arrives. It
     * returns true for every throwable; one that is not an EditPaymentsException sends no event.
     */
    override fun onError(e: Throwable): Boolean {
        stateData.value?.copy(isRequestInProgress = false)?.let {
            if (stateData.value != it) stateData.value = it
        }
        when (e) {
            is FailedToFetchPaymentProfiles -> {
                events.value =
                    ViewEvent.ShowFullScreenError(e.backendException, retryAction = e.retryAction)
                return true
            }
            is FailedToDeletePaymentMethod -> {
                // The handler gets the backend exception together with the operation that failed,
                // here a delete.
                val errorViewHandler = ErrorViewHandler(
                    viewModel = this@EditPaymentsViewModelV2,
                    exception = e.backendException,
                    operation = BackendErrorResourceProvider.Operation.DELETE_PAYMENT_METHOD,
                )
                events.value = ViewEvent.ShowErrorDialog(errorViewHandler)
                return true
            }
            is FailedToSetDefaultPaymentMethod -> {
                val errorViewHandler = ErrorViewHandler(
                    viewModel = this@EditPaymentsViewModelV2,
                    exception = e.backendException,
                    operation = BackendErrorResourceProvider.Operation.SET_DEFAULT_PAYMENT_METHOD,
                )
                events.value = ViewEvent.ShowErrorDialog(errorViewHandler)
                return true
            }
        }
        // Reached by any throwable that none of the branches above matched.
        return true
    }

    /**
     * Personal and business methods are kept in separate lists, and both start out empty.
     */
    data class State(
        val personalPayments: List<PaymentMethodItem> = emptyList(),
        val businessPayments: List<PaymentMethodItem> = emptyList(),
        val isRequestInProgress: Boolean = false,
        val shouldAutoClose: Boolean = false,
    )

    /**
     * The two icons are drawable resource ids. profileId together with paymentMethodId tells
     * PaymentManager which method to act on.
     */
    data class PaymentMethodItem(
        @DrawableRes val paymentMethodIcon: Int,
        @DrawableRes val statusIcon: Int,
        val paymentMethodId: String,
        val isDefault: Boolean,
        val profileId: String,
        val deletable: Boolean,
        val title: String,
        val hint: String?,
        val shouldShowCheckbox: Boolean,
    )

    sealed class ViewEvent {
        object Dismiss : ViewEvent()
        object NavigateBack : ViewEvent()
        data class ShowErrorDialog(val errorViewHandler: ErrorViewHandler) : ViewEvent()
        data class ShowFullScreenError(
            val backendException: BackendException,
            val retryAction: () -> Unit,
        ) : ViewEvent()

        object Loaded : ViewEvent()
        data class ShowPaymentDeleteConfirmationDialog(
            val paymentMethodItem: PaymentMethodItem,
        ) :
            ViewEvent()

        object Refresh : ViewEvent()
        object Close : ViewEvent()
    }

    /**
     * Each failure wraps the BackendException from the failed result. Only the fetch failure
     * carries a retry action, because only a fetch can be retried from the full-screen error.
     */
    sealed class EditPaymentsException : Exception() {
        data class FailedToFetchPaymentProfiles(
            val backendException: BackendException,
            val retryAction: () -> Unit,
        ) : EditPaymentsException()
        data class FailedToDeletePaymentMethod(val backendException: BackendException) :
            EditPaymentsException()
        data class FailedToSetDefaultPaymentMethod(val backendException: BackendException) :
            EditPaymentsException()
    }
}
