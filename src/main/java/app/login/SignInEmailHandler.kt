/*
 * Handles a sign-in result of a code and an optional token for LoginResolutionViewModel, which
 * must be the receiver. When the screen is not loading, a non-null code launches
 * KlarnaSignInResultCoroutine through CoroutineLauncher. A null code instead hides the loading
 * indicator and posts a generic sign-in error toast with a dismiss button.
 */
package app.login

import analytics.HideLoadingEvent
import app.coroutines.CoroutineLauncher
import io.bratavo.voi.R
import io.bratavo.voi.login.KlarnaSignInResultCoroutine
import io.bratavo.voi.login.LoginResolutionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that handles a single sign-on result on the login resolution screen.
 */
class SignInEmailHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String?, String?) -> Unit {
    override fun invoke(code: String?, token: String?) {
        val viewModel = receiver as LoginResolutionViewModel
        viewModel.apply {
            // A missing state value counts as a broken precondition and throws
            // IllegalStateException.
            val currentState = state.value
                ?: throw IllegalStateException("state value should not be null")
            // Results that arrive while a request is already loading are dropped silently, with no
            // toast and no coroutine.
            if (!currentState.isLoading) {
                if (code != null) {
                    CoroutineLauncher.launch(
                        this, null, null,
                        KlarnaSignInResultCoroutine(
                            this, code, token, null
                        ),
                        3
                    )
                } else {
                    analyticsEventDispatcher.dispatch(HideLoadingEvent())
                    mutableEffects.value = LoginResolutionViewModel.Effect.ShowToastMessage(
                        resourceProvider.getFormattedString(
                            R.string.error_signin_generic
                        ),
                        resourceProvider.getString(
                            R.string.button_generic_dismiss
                        )
                    )
                }
            }
        }
    }
}
