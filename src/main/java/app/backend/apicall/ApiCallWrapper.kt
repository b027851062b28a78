/*
 * Runs one of two calls behind a three-argument function: version 0 requests zone areas for the
 * payload zone id, and any other version casts payload and the arguments and passes them to b.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.verticalmode.b
import io.bratavo.voi.backend.VoiBackendApi

class ApiCallWrapper(
    private val payload: Any?,
    private val version: Int,
) : Function3<Any, Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any? {
        return when (version) {
            // Wrong argument types make these casts throw ClassCastException.
            0 -> (p1 as VoiBackendApi).getZoneAreas(
                accessToken = p2 as String,
                zoneId = payload as String
            )
            else -> b(
                payload as Function3<ColumnScope, Composer, Int, Unit>,
                p1 as ColumnScope,
                p2 as Composer,
                (p3 as Int)
            )
        }
    }

}
