/*
 * Backs the onClose callback with a function reference bound to a
 * RidePrerequisitesProgressViewModel receiver; invoking it starts the close coroutine in that view
 * model's scope, so the work is tied to the view model rather than to the caller.
 */
package app.ride.prerequisites

import androidx.lifecycle.viewModelScope
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

public class OnCloseReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
  public override fun invoke() {
    val receiver = this.receiver as RidePrerequisitesProgressViewModel
    receiver.viewModelScope.launch {
      RidePrerequisitesProgressOnCloseCoroutine(receiver)()
    }
  }
}
