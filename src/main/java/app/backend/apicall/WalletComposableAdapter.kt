/*
 * Uses kind dispatch over two captured values whose types depend on kind: two Strings for kind 0,
 * and a LinkBrand with a callback for every other kind.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.wallet.H
import com.stripe.android.model.LinkBrand
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Shared three-argument function whose behaviour is selected by [kind]: kind 0 runs a backend
 * call with the access token, the other kinds render the wallet composable body.
 */
internal class WalletComposableAdapter(
    private val kind: Int,
    private val firstCaptured: Any?,
    private val secondCaptured: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The suppression covers the cast of secondCaptured to () -> Unit, whose function type is not
     * checked by the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                p3 as String
                // The two captured strings keep their order in the pair request, firstCaptured
                // first and secondCaptured second.
                val request =
                    ApiValuePairRequest(
                        firstCaptured as String,
                        secondCaptured as String
                    )

                // This call passes null for the request context.
                voiBackendApi.submitValuePair(accessToken, request, null)
            }
            else -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The composable receives the brand, the callback, the column scope, the composer
                // and the change bitmask in that order.
                H(firstCaptured as LinkBrand, secondCaptured as () -> Unit, scope, composer, changed)
            }
        }
}
