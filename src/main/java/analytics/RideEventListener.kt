package analytics

import app.serialization.SerializationAnnotation

interface RideEventListener : AnalyticsSink {

    fun onResult(partnerParameter: PartnerParameter)

    /**
     * Sends the Adjust event with this token.
     */
    fun trackEvent(token: String)

    /**
     * Only onError carries this annotation; onResult is declared without it.
     */
    @SerializationAnnotation
    fun onError(reason: String)
}
