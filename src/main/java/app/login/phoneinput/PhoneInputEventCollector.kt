/*
 * Passes each navigation event collected from the view model to onNavigate; a code-verification
 * event hands over its phone number and token.
 */
package app.login.phoneinput

import kotlinx.coroutines.flow.FlowCollector
import app.login.phoneinput.PhoneInputViewModel.NavigationEvent
import app.login.PhoneNumber

class PhoneInputEventCollector(val onNavigate: (PhoneNumber, String) -> Unit) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.NavigateToCodeVerification -> onNavigate(value.phoneNumber, value.token)
        }
    }
}
