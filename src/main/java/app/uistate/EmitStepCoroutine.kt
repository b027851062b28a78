/*
 * Pushes one sheet host state into the form state's sheetHostStates, suspending for as long as
 * emit does.
 */
package app.uistate

import inquiry.steps.actions.ActionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the sheet host state.
 */
class EmitStepCoroutine(
    @JvmField val manager: AccountFormState,
    @JvmField val event: ActionHandler.SheetHostContent.SheetHostState,
) {
    suspend fun invoke(scope: CoroutineScope) {
        manager.sheetHostStates.emit(event)
        return
    }
}
