package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.verticalmode.m
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Mode 0 calls the API with [payload] as its argument; any other mode renders [payload] as
 * the content of a payment method row.
 */
internal class MultiTargetFunction3(
    private val payload: Any,
    private val switchingFactor: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The casts are unchecked, so arguments must match switchingFactor or a ClassCastException is
     * thrown at call time.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (switchingFactor) {
        // In this mode p3 is ignored and payload must be the session id string.
        0 -> (p1 as VoiBackendApi).getSolvaRenListPageV1(
            token = p2 as String,
            sessionId = payload as String
        )

        else -> m(
            payload as (ColumnScope, Composer, Int) -> Unit,
            p1 as ColumnScope,
            p2 as Composer,
            p3 as Int,
        )
    }
}
