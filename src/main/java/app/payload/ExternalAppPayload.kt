package app.payload

import app.util5.AvailabilityStatus

/** The URL handed to an external app and, when it was checked, whether an app can take it. */
internal data class ExternalAppPayload(
    val url: String?,
    val availability: AvailabilityStatus?,
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            "url" to url,
            "available" to availability?.value,
        )
    }

    override val identifier: String
        get() = "externalApp"
}
