/*
 * Runs one of three actions chosen by kind when invoked: 0 renames the user profile, 1 adds a
 * cancellation destination to a list, and anything else forwards to q. Arguments arrive untyped
 * and are cast inside each branch, so wrong argument types throw a ClassCastException.
 */
package app.backend.apicall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.payment.ApiSession
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.ui.wallet.q
import io.bratavo.voi.backend.VoiBackendApi
import navigation.ListHolder
import subscription.navigation.SolvaRenDestination

/**
 * Runs one of three actions on [value], chosen by [kind].
 */
internal class DispatchingFunction(
    val value: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Any kind other than 0 or 1 takes the last branch.
        return when (kind) {
            0 -> {
                val api = first as VoiBackendApi
                val accessToken = second as String
                // The third argument is not used here; value supplies the new user name.
                api.updateUserProfile(accessToken, ApiUserName(value as String), null)
            }
            1 -> {
                val productId = first as String
                val zoneId = second as String
                // A null session still builds the destination, with a null session id.
                val session = third as ApiSession?
                val destination = SolvaRenDestination.Cancellation(productId, zoneId, session?.id)
                (value as ListHolder).add(destination)
                Unit
            }
            else -> q(
                value as ResolvableString,
                first as AnimatedVisibilityScope,
                second as Composer,
                third as Int
            )
        }
    }
}
