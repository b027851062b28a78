/*
 * Emits navigation to phone-number sign-in without tracking any analytics event.
 */
package login

suspend fun LoginViewModel.proceedWithPhoneNumberSignIn() {
    events.emit(LoginViewModel.LoginEvent.NavigateToPhoneNumberSignIn)
}
