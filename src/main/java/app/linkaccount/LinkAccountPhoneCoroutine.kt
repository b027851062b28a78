/*
 * Emits a navigation event with the sign-in token, the masked phone and the entered phone.
 */
package app.linkaccount

suspend fun LinkAccountViewModel.onLinkAccountUsingPhoneClicked(phone: String) {
    _eventsFlow.emit(
        LinkState.NavigateToLinkPhone(
            token = signInToken,
            phone = maskedPhone ?: "",
            request = phone,
        ),
    )
}
