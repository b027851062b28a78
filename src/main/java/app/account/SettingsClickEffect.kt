/*
 * A coroutine body that reads the screen state once and calls the single callback matching it.
 * create copies every callback and the state holder into a fresh instance bound to the given
 * completion. invoke then runs that copy's invokeSuspend at once.
 */
package app.account

import androidx.compose.runtime.MutableState
import coroutines.DebugInfo
import coroutines.SuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Runs the callback that matches the current screen state; Loading does nothing.
@DebugInfo(c = "io.bratavo.voi.settings.SettingsScreenKt\$SettingsScreen\$16\$1", f = "SettingsScreen.kt", l = [], m = "invokeSuspend")
class SettingsClickEffect(
    val onPrimaryClick: Function0<Unit>,
    val onSecondaryClick: Function0<Unit>,
    val onThirdClick: Function0<Unit>,
    val onFourthClick: Function0<Unit>,
    val onFifthClick: Function0<Unit>,
    val onSixthClick: Function0<Unit>,
    val onSeventhClick: Function0<Unit>,
    val onEighthClick: Function0<Unit>,
    val screenState: MutableState<ViewState?>,
    continuation: Continuation<*>?,
) : SuspendBlock(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument is ignored; only the captured callbacks, the state holder and the new
        // completion carry over.
        return SettingsClickEffect(
            onPrimaryClick, onSecondaryClick, onThirdClick, onFourthClick, onFifthClick,
            onSixthClick, onSeventhClick, onEighthClick, screenState, completion,
        ) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as SettingsClickEffect).invokeSuspend(Unit)
    }

    /**
     * Never suspends: the result argument is unused, and it returns Unit after calling at most one
     * callback.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (screenState.value) {
            // Loading triggers no callback. Idle maps to onPrimaryClick, and each other state maps
            // to the callback with the matching ordinal name.
            ViewState.Loading -> Unit
            ViewState.Secondary -> onSecondaryClick.invoke()
            ViewState.Third -> onThirdClick.invoke()
            ViewState.Fourth -> onFourthClick.invoke()
            ViewState.Fifth -> onFifthClick.invoke()
            ViewState.Sixth -> onSixthClick.invoke()
            ViewState.Seventh -> onSeventhClick.invoke()
            ViewState.Eighth -> onEighthClick.invoke()
            ViewState.Idle -> onPrimaryClick.invoke()
            // A null state is not tolerated and throws NoWhenBranchMatchedException.
            null -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
