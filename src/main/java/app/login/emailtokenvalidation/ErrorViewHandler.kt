/*
 * Resolves a backend error's dialog title and message once, at construction, through the view
 * model's error resource provider.
 */
package app.login.emailtokenvalidation

import io.bratavo.common.data.backend.BackendException

class ErrorViewHandler(private val viewModel: EmailTokenValidationViewModel, error: BackendException) {
    val title = viewModel.backendErrorResourceProvider.getTitle(error, null)
    val message = viewModel.backendErrorResourceProvider.getMessage(error, null)
}
