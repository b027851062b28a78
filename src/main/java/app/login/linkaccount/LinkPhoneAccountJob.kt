/*
 * Emits navigation to the phone code screen with the account id, masked phone and fetched token.
 */
package app.login.linkaccount

internal class LinkPhoneAccountJob(private val viewModel: LinkAccountViewModel, private val phone: String) {
    suspend operator fun invoke() {
        viewModel.events.emit(
            LinkAccountNavigation.NavigateToLinkPhone(viewModel.accountId, viewModel.maskedPhone.orEmpty(), phone)
        )
    }
}
