/*
 * Holds the receipt detail screen's state and its one-off effects. State starts as Loading and is
 * exposed read-only through state. Helpers in this package, such as loadReceiptDetail and
 * ClearErrorFunction, write mutableState directly because it is internal. Effects go out through
 * mutableEvents and are read through events by the navigation collector.
 */
package app.receipts2

import androidx.lifecycle.SavedStateHandle
import app.receipts.PaymentReceiptActionModel
import app.receipts.PaymentReceiptDetailLayoutModel
import app.receipts.ReceiptActionType
import app.navigation2.FileDownloadHelper
import app.scope.ScopedViewModel
import analytics.EventTracker
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReceiptDetailViewModel(
    coroutineContext: CoroutineContext,
    internal val backend: BackendApi,
    internal val analyticsEventDispatcher: EventTracker,
    savedStateHandle: SavedStateHandle,
    internal val fileDownloadHelper: FileDownloadHelper,
) : ScopedViewModel(coroutineContext) {

    internal val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(
        ViewState.Loading,
    )
    internal val state: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * Created without replay or buffer, so an effect emitted while nobody collects is dropped, and
     * emit suspends until every active collector has received it.
     */
    internal val mutableEvents = MutableSharedFlow<ReceiptEffect>()
    val events: SharedFlow<ReceiptEffect> = mutableEvents.asSharedFlow()

    // Sets the flag of every email-PDF action of the loaded receipt to the given value.
    internal fun updateEmailPdfFlag(
        value: Boolean,
    ) {
        // update may run the lambda more than once when writes race, so the lambda has no side
        // effects. A state that is not Loaded is returned unchanged.
        mutableState.update { current ->

            if (current !is ViewState.Loaded) return@update current

            current.copy(
                detail = PaymentReceiptDetailLayoutModel(
                    title = current.detail.title,
                    sections = current.detail.sections,
                    actions = current.detail.actions.map { action ->
                        if (action.type == ReceiptActionType.EMAIL_PDF) {
                            // For example, with value false, [EMAIL_PDF enabled, other action]
                            // becomes [EMAIL_PDF disabled, other action]. Other actions keep the
                            // same instance.
                            PaymentReceiptActionModel(
                                action.icon, action.text, action.subtext, action.type, action.data,
                                enabled = value,
                            )
                        } else {
                            action
                        }
                    },
                ),
            )
        }
    }
}
