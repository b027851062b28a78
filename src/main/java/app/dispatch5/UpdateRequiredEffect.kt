/*
 * Runs as a suspend effect that reads the current update event once. A StartUpdateFlow hands its
 * AppUpdateInfo to onUpdateInfo, and Loading calls onDismiss. After any non-null event, Idle is
 * written to the view model's uiEvents. State must be non-null, and the other fields only when
 * their branch runs.
 */
package app.dispatch5

import androidx.compose.runtime.MutableState
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.dispatch5.UpdateRequiredViewModel.UpdateEvent
import kotlinx.coroutines.CoroutineScope

class UpdateRequiredEffect(
    val state: MutableState<UpdateEvent?>?,
    val onUpdateInfo: Function1<AppUpdateInfo, Unit>?,
    val onDismiss: Function0<Unit>?,
    val viewModel: UpdateRequiredViewModel?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentEvent = state!!.value
        if (currentEvent != null) {
            if (currentEvent is UpdateEvent.StartUpdateFlow) {
                onUpdateInfo!!.invoke(currentEvent.appUpdateInfo)
            } else if (currentEvent == UpdateEvent.Loading) {
                onDismiss!!.invoke()
            }
            // The reset runs for every non-null event, Idle included.
            viewModel!!.uiEvents.setValue(UpdateEvent.Idle)
        }
    }
}
