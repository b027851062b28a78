/*
 * Backs a screen that lists a user's personal and business payment methods and lets them pick a
 * default or delete one. All screen state sits in one MutableStateFlow that moves from Loading to
 * Content or Error. Content also carries a busy flag and at most one dialog. Loading,
 * setDefaultPaymentMethod and deletePaymentMethod set that flag and call PaymentManager. On
 * backend failure they throw a private EditPaymentsException, which handleError turns into an
 * Error state or a BackendError dialog. One-shot navigation goes through a buffered channel kept
 * apart from the state, and the first load starts in init.
 */
package io.bratavo.voi.payment.ui.edit

import analytics.EventTracker
import androidx.annotation.DrawableRes
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.backend.apicall.BackendErrorResourceProvider.BackendOperation
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.payment3.PaymentManager
import payment.PaymentMethodUiHelper
import payment.Profile
import payment.ProfileType
import app.resources.ResourceProvider
import ride.ResolverUiHost
import app.scope.ScopedViewModel
import kotlin.coroutines.CoroutineContext

/**
 * isEditable comes from the assisted factory at creation time, while every other dependency is
 * injected from the graph.
 */
class EditPaymentsViewModel @AssistedInject constructor(
    @Assisted val isEditable: Boolean,
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val appRideState: ResolverUiHost,
    private val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext,
    private val eventTracker: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {

    sealed interface ViewState {
        data object Loading : ViewState

        /**
         * The lists stay in place while isOperationInProgress is true, so a refresh or mutation
         * can show progress over the existing rows.
         */
        data class Content(
            val personalPayments: List<PaymentMethodItem>,
            val businessPayments: List<PaymentMethodItem>,
            val isOperationInProgress: Boolean = false,
            val dialog: Dialog2 = Dialog2.None,
        ) : ViewState

        /**
         * onRetry is stored with the error so the screen can retry without knowing which operation
         * failed.
         */
        data class Error(
            val cause: BackendException,
            val onRetry: () -> Unit,
        ) : ViewState
    }

    /**
     * Only one dialog can be open at a time, because opening a new one replaces the current value
     * in Content.
     */
    sealed interface Dialog2 {
        data object None : Dialog2
        data object OnRide : Dialog2
        data object UnableToDelete : Dialog2
        data class DeleteConfirmation(val item: PaymentMethodItem) : Dialog2
        data class BackendError(val title: String, val message: String) : Dialog2
    }

    /**
     * These wrap backend failures so handleError can tell which operation failed and choose the
     * matching error text.
     */
    private sealed class EditPaymentsException private constructor() : Exception() {
        data class FailedToFetch(
            val backendException: BackendException,
            val retryAction: () -> Unit
        ) : EditPaymentsException()

        data class FailedToDelete(
            val backendException: BackendException
        ) : EditPaymentsException()

        data class FailedToSetDefault(
            val backendException: BackendException
        ) : EditPaymentsException()
    }

    /**
     * deletable is true only for methods from a PERSONAL profile, and shouldShowCheckbox is false
     * when the user has one method or none in total.
     */
    data class PaymentMethodItem(
        @DrawableRes val paymentMethodIcon: Int,
        val paymentMethodId: String,
        val isDefault: Boolean,
        val profileId: String,
        val deletable: Boolean,
        val title: String,
        val hint: String?,
        val shouldShowCheckbox: Boolean,
    )

    sealed interface NavigationEvent {
        data object NavigateBack : NavigationEvent
        data object NavigateToAddPayment : NavigationEvent
    }

    private val uiState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * This exposes the state as a read-only flow, so only this class can change it.
     */
    val uiStateFlow = uiState.asSharedFlow()

    /**
     * With a buffered channel, send suspends only once the buffer is full. receiveAsFlow hands
     * each event to a single collector, so a navigation event is not replayed on resubscription.
     */
    internal val eventChannel = Channel<NavigationEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    init {
        fetchPaymentProfiles()
    }

    fun fetchPaymentProfiles() {
        val currentState = uiState.value as? ViewState.Content
        // A fetch is skipped while a Content-state operation is running, but it still proceeds
        // from Loading or Error.
        if (currentState?.isOperationInProgress == true) {
            return
        }

        launch {
            loadPaymentProfiles()
        }
    }

    fun onAddPaymentMethodClicked() {
        launch { eventChannel.send(NavigationEvent.NavigateToAddPayment) }
    }

    /** Tapping a row makes its method the default; tapping the default one does nothing. */
    fun onSetDefaultPaymentMethodClick(item: PaymentMethodItem) {
        // The current default is left alone, so no backend call is made for it.
        if (item.isDefault) return
        launch { setDefaultAndRefetchCoroutine(item) }
    }

    /**
     * Asks before deleting. No method can be deleted during a ride, and business methods belong to
     * the company, so those get a dialog saying why instead.
     */
    fun onDeletePaymentMethodClick(item: PaymentMethodItem) {
        showDialog(
            when {
                appRideState.currentState().isOnRide -> Dialog2.OnRide
                !item.deletable -> Dialog2.UnableToDelete
                else -> Dialog2.DeleteConfirmation(item)
            }
        )
    }

    fun onDeletePaymentMethodConfirmed(item: PaymentMethodItem) {
        // The confirmation dialog closes before the delete starts, so a failure can open a
        // BackendError dialog in its place.
        clearDialog()
        launch { deletePaymentMethodConfirmedCoroutine(item) }
    }

    fun dismissDialog() = clearDialog()

    /**
     * Outside Content there is nowhere to put a dialog, so both showDialog and clearDialog do
     * nothing from Loading or Error.
     */
    fun showDialog(dialog: Dialog2) {
        val currentState = uiState.value as? ViewState.Content ?: return
        uiState.value = currentState.copy(dialog = dialog)
    }

    fun clearDialog() {
        val currentState = uiState.value as? ViewState.Content ?: return
        uiState.value = currentState.copy(dialog = Dialog2.None)
    }

    internal suspend fun loadPaymentProfiles() {
        // A refresh from Content keeps the lists visible and only raises the busy flag. From
        // Loading or Error the screen shows Loading instead.
        uiState.value = when (val currentState = uiState.value) {
            is ViewState.Content -> currentState.copy(isOperationInProgress = true)
            else -> ViewState.Loading
        }

        // On failure this throws FailedToFetch with a retry lambda that goes back through
        // fetchPaymentProfiles and its busy-flag guard.
        val profiles = paymentManager.getPaymentProfiles(
            loggingParamsFactory.create(
                "EditPaymentsViewModel",
                "GET_PAYMENTS_PROFILES",
                null
            )
        ).getOrElse { backendException ->
            throw EditPaymentsException.FailedToFetch(backendException) { fetchPaymentProfiles() }
        }

        // The count spans all profiles. For example, one personal card plus one business card
        // gives 2, which is more than 1, so checkboxes are shown on every row.
        val totalPaymentMethods = profiles
            .flatMap { it.paymentMethods }
            .size
        val isMoreThanOnePayment = totalPaymentMethods > 1

        // Only the first PERSONAL profile is used, while all BUSINESS profiles below are merged
        // into one list.
        val personalItems = profiles
            .firstOrNull { it.profileType == ProfileType.PERSONAL }
            ?.let { profile ->
                toPaymentMethodItems(profile, shouldShowCheckbox = isMoreThanOnePayment)
            } ?: emptyList()

        val businessItems = profiles
            .filter { it.profileType == ProfileType.BUSINESS }
            .flatMap { profile ->
                toPaymentMethodItems(profile, shouldShowCheckbox = isMoreThanOnePayment)
            }

        // A new Content is built rather than copied, so the busy flag and any open dialog reset to
        // their defaults.
        uiState.value = ViewState.Content(
            personalPayments = personalItems,
            businessPayments = businessItems
        )
    }

    private fun toPaymentMethodItems(
        profile: Profile,
        shouldShowCheckbox: Boolean,
    ): List<PaymentMethodItem> {
        return profile.paymentMethods.map { method ->
            val uiModel = PaymentMethodUiHelper.run {
                method.getUiModel(
                    resourceProvider = resourceProvider,
                    useHint = false,
                )
            }

            // requireNotNull throws IllegalArgumentException if the UI model lacks a name or icon,
            // which stops the whole load.
            val title = requireNotNull(uiModel.name)
            val icon = requireNotNull(uiModel.drawableRes)

            PaymentMethodItem(
                paymentMethodIcon = icon,
                paymentMethodId = method.id,
                isDefault = method.default,
                profileId = profile.profileId,
                deletable = profile.profileType == ProfileType.PERSONAL,
                title = title,
                hint = uiModel.info,
                shouldShowCheckbox = shouldShowCheckbox
            )
        }
    }

    internal suspend fun setDefaultPaymentMethod(item: PaymentMethodItem) {
        setOperationInProgress(true)
        // Any failure is rethrown, so the setOperationInProgress(false) after the block runs only
        // on success. After a failure, handleError clears the flag instead.
        runCatching {
            paymentManager.addCardPaymentMethod(
                cardId = item.paymentMethodId,
                profileId = item.profileId
            ).getOrThrow { exception ->
                throw EditPaymentsException.FailedToSetDefault(exception)
            }
        }.onFailure {
            throw it
        }
        setOperationInProgress(false)
    }

    internal suspend fun deletePaymentMethod(item: PaymentMethodItem) {
        setOperationInProgress(true)
        runCatching {
            // Here the wrapped failure is FailedToDelete, which routes to the delete error text in
            // handleError.
            paymentManager.addCardWithToken(
                cardId = item.paymentMethodId,
                profileId = item.profileId
            ).getOrThrow { exception ->
                throw EditPaymentsException.FailedToDelete(exception)
            }
        }.onFailure {
            throw it
        }
        setOperationInProgress(false)
    }

    internal fun setOperationInProgress(inProgress: Boolean) {
        // This does nothing outside Content, since only Content has a busy flag.
        val state = uiState.value as? ViewState.Content ?: return
        uiState.value = state.copy(isOperationInProgress = inProgress)
    }

    /**
     * The flag is cleared first, so every error branch leaves Content no longer busy.
     */
    override fun handleError(exception: Throwable): Boolean {
        // Clear loading states on error
        setOperationInProgress(false)

        when (exception) {
            is EditPaymentsException.FailedToFetch -> {
                // A fetch failure replaces the whole screen, dropping any lists already shown.
                uiState.value = ViewState.Error(
                    cause = exception.backendException,
                    onRetry = { exception.retryAction() },
                )
            }

            is EditPaymentsException.FailedToDelete -> {
                // Delete and set-default failures keep the current lists and show a dialog with
                // text chosen for that operation. If the state is not Content, showDialog drops
                // the dialog.
                showDialog(
                    Dialog2.BackendError(
                        title = backendErrorResourceProvider.getTitle(
                            exception.backendException,
                            BackendOperation.DELETE_PAYMENT_METHOD
                        ),
                        message = backendErrorResourceProvider.getMessage(
                            exception.backendException,
                            BackendOperation.DELETE_PAYMENT_METHOD
                        )
                    )
                )
            }

            is EditPaymentsException.FailedToSetDefault -> {
                showDialog(
                    Dialog2.BackendError(
                        title = backendErrorResourceProvider.getTitle(
                            exception.backendException,
                            BackendOperation.SET_DEFAULT_PAYMENT_METHOD
                        ),
                        message = backendErrorResourceProvider.getMessage(
                            exception.backendException,
                            BackendOperation.SET_DEFAULT_PAYMENT_METHOD
                        )
                    )
                )
            }
            // Any other failure shows the error with a retry that loads the methods again.
            else -> uiState.value = ViewState.Error(
                cause = BackendOtherException(exception),
                onRetry = { fetchPaymentProfiles() },
            )
        }
        // Reports every exception as handled.
        return true
    }

    companion object

    /**
     * Callers create the view model through this factory, passing isEditable at runtime.
     */
    @AssistedFactory
    interface Factory {
        fun create(isEditable: Boolean): EditPaymentsViewModel
    }
}
