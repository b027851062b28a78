/*
 * Backs the onLater callback with a function reference bound to the view model.
 */
package app.ride.prerequisites

import androidx.lifecycle.viewModelScope
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

public class OnLaterReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
  public override fun invoke() {
    val receiver = this.receiver as RidePrerequisitesProgressViewModel
    // The postponed flag is posted before the later coroutine is launched; postValue hands the
    // value to the main thread instead of setting it in place.
    receiver.postponeKeeper.postponed.postValue(true)
    receiver.viewModelScope.launch {
      RidePrerequisitesProgressOnLaterCoroutine(receiver)
    }
  }
}
