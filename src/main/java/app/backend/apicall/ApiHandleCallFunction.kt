/*
 * Binds a location sample, two strings and logging parameters. When invoked with the backend API
 * and a string, it submits all of them through submitWithLocation.
 */
package app.backend.apicall

import location.LocationSample
import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi

class ApiHandleCallFunction(
    private val handle: LocationSample,
    private val firstField: String,
    private val secondField: String,
    private val loggingParams: LoggingParams
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val location = this.handle
        // The latitude and longitude are read from the stored sample at invoke time and sent as
        // separate arguments.
        return (p1 as VoiBackendApi).submitWithLocation(
            p2 as String,
            location.latitude,
            location.longitude,
            this.firstField,
            this.secondField,
            this.loggingParams
        )
    }
}
