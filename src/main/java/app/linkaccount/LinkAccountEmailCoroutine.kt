/*
 * Emits a navigation event carrying the sign-in token, the masked contacts and the entered email.
 */
package app.linkaccount

suspend fun LinkAccountViewModel.onLinkAccountUsingEmailClicked(email: String) {
    _eventsFlow.emit(
        LinkState.NavigateToLinkEmail(
            token = signInToken,
            email = maskedEmail ?: "",
            phone = maskedPhone,
            request = email,
        ),
    )
}
