/*
 * Holds composable lambdas that render a hint cell for a code digit and a preview of the
 * verification screen.
 */
package app.login.phoneverification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object PhoneNumberVerificationComposables {
    val codeFieldLambda: @Composable (String, Boolean) -> Unit = { code, isFocused ->
        HintText(code, isFocused)
    }

    /**
     * The preview uses a default ViewState and no-op handlers.
     */
    val screenContentLambda: @Composable () -> Unit = {
        VerificationContent(PhoneNumberVerificationCodeViewModel.ViewState(), {}, {}, {})
    }

    val previewLambda: @Composable () -> Unit = { Surface { screenContentLambda() } }
}
