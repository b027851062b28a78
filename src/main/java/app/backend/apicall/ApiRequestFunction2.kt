/*
 * Kind 0 calls setupAdyenBancontact with the captured string in its request, and kind 1 unlocks a
 * ride with the captured logging parameters. Any other kind builds a FlowRowRenderer from p3, the
 * captured ScopeHolder and the SelectInstance in p1.
 */
package app.backend.apicall

import app.flow4.FlowRowRenderer
import apicall.LoggingParams
import app.scope.ScopeHolder
import io.bratavo.voi.backend.VoiBackendApi
import kotlinx.coroutines.selects.SelectInstance

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiRequestFunction2(val captured: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            // The captured value is cast to a nullable string, so a null capture is still wrapped
            // and sent.
            0 -> (p1 as VoiBackendApi).setupAdyenBancontact(
                p2 as String,
                AdyenBancontactRequest(captured as String?),
                null
            )

            // A null capture passes on as null logging parameters; p3 is not read.
            1 -> (p1 as VoiBackendApi).unlockRide(
                p2 as String,
                captured as LoggingParams?
            )

            else -> FlowRowRenderer(
                p3,
                captured as ScopeHolder?,
                p1 as SelectInstance<*>
            )
        }
}
