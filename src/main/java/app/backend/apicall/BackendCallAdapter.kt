/*
 * Selects one of four behaviours by kind in a single Function3 and casts its untyped arguments to
 * the types the selected behaviour needs.
 */
package app.backend.apicall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.backend.context.RequestContext
import app.compose.layout.LayoutScope
import com.stripe.android.link.ui.oauth.s
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.ui.verification.g
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Shared three-argument function whose behaviour is selected by [kind]: kinds 0 and 1 run a
 * backend call with the access token, the other kinds render a composable body.
 */
internal class ApiCallWithRegistrationInProgress(
    private val captured: Any?,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * A kind paired with the wrong arguments fails with ClassCastException at its first cast, and
     * every kind other than 0, 1 and 2 falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                // The third argument is cast only to check that it is a String, and its value is
                // then dropped.
                p3 as String
                // For kind 0 captured must be a String, and no request context is passed.
                voiBackendApi.submitValue(accessToken, ApiStringValueRequest(captured as String), null)
            }
            1 -> {
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                p3 as String
                // For kind 1 captured is the RequestContext itself, and it is sent with no other
                // request body.
                voiBackendApi.sendRequestContext(accessToken, captured as RequestContext)
            }
            2 -> {
                val scope = p1 as LayoutScope
                val composer = p2 as Composer
                // changed is the Compose change-tracking bitmask and is forwarded unchanged.
                val changed = p3 as Int
                s(captured as Modifier, scope, composer, changed)
            }
            else -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                g(captured as VerificationViewState, scope, composer, changed)
            }
        }
}
