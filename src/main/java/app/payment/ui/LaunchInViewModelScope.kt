/*
 * A bound function reference whose invoke casts the receiver to BaseFeature and launches a
 * ViewModelScopeTask in that view model's scope, returning at once without waiting for the task.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.a_2
import kotlinx.coroutines.launch

class LaunchInViewModelScope(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : a_2(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {

    override fun invoke() {
        val viewModel = this.receiver as BaseFeature
        viewModel.viewModelScope.launch(block = ViewModelScopeTask(viewModel, null))
    }
}
