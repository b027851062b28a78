/*
 * Emits navigation to the e-mail code screen, carrying the account id, both masked contacts and
 * the verification token that onContinue passes in.
 */
package app.login.linkaccount

internal class LinkEmailAccountJob(private val viewModel: LinkAccountViewModel, private val email: String) {
    suspend operator fun invoke() {
        viewModel.events.emit(
            LinkAccountNavigation.NavigateToLinkEmail(
                viewModel.accountId,
                viewModel.maskedEmail.orEmpty(),
                viewModel.maskedPhone,
                email
            )
        )
    }
}
