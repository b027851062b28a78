/*
 * Backs the onContinue callback with a function reference bound to the view model.
 */
package app.ride.prerequisites

import androidx.lifecycle.viewModelScope
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

public class OnContinueReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
  public override fun invoke() {
    // The current UI state is read at click time. If it has no prompt, or the prompt has no
    // action, the click does nothing; otherwise the continue coroutine is launched with that
    // action in the view model's scope.
    val receiver = this.receiver as RidePrerequisitesProgressViewModel
    (receiver.progressState.uiState.value as RidePrerequisitesProgressUiState).prompt?.let { content ->
      content.action?.let { action ->
        receiver.viewModelScope.launch {
          RidePrerequisitesProgressOnContinueCoroutine(receiver, action)
        }
      }
    }
  }
}
