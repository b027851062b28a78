/*
 * Builds a suspend block, for launching in a coroutine scope, that asks requester for a credential
 * using the option of a CredentialRequest render state. The outcome goes to the
 * TextInputComponent: a token is posted to tokenReceived, and anything else posts the component's
 * current value to tokenMissing.
 */
package inquiry.steps.actions

import android.view.View
import androidx.credentials.exceptions.GetCredentialException
import app.dispatch2.UiHelpers
import app.inquiry.components.Component
import app.inquiry.render.RenderState
import com.jalrador.sdk2.inquiry.steps.ui.components.TextInputComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Requests a credential and passes the identity token to [screenComponent], or its value to the
 * failure callback when no token is available or the request fails.
 */
fun credentialRequest(
    requester: J2.n_2,
    view: View,
    renderState: RenderState,
    screenComponent: Component
): suspend CoroutineScope.() -> Unit = {
    try {
        // renderState must be a CredentialRequest here, and screenComponent must be a
        // TextInputComponent in every branch below.
        val result = requester.a(
            view.context,
            J2.M_2(
                Bw.r.c(
                    J2.P_2(
                        (renderState as RenderState.CredentialRequest).option
                    )
                )
            )
        )

        val token = UiHelpers.getIdentityTokenJson(result.a)
        // A result without an identity token is handled the same way as a failed request.
        if (token != null) {
            (screenComponent as TextInputComponent).tokenReceived.post(token)
        } else {
            val component = screenComponent as TextInputComponent
            component.tokenMissing.post(component.value)
        }
    } catch (e: GetCredentialException) {
        // Only GetCredentialException is caught; any other exception propagates to the launching
        // scope.
        val component = screenComponent as TextInputComponent
        component.tokenMissing.post(component.value)
    }
}
