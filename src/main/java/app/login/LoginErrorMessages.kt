/*
 * Resolves a backend exception's title and message once, at construction, through the view model's
 * error resource provider.
 */
package app.login

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.login.EmailTokenValidationViewModel

class LoginErrorMessages(val viewModel: EmailTokenValidationViewModel, exception: BackendException) {
    val title = viewModel.backendErrorResourceProvider.getTitle(exception, null)
    val message = viewModel.backendErrorResourceProvider.getMessage(exception, null)
}
