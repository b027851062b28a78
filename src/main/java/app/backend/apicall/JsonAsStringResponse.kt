package app.backend.apicall

/**
 * Holds a JSON payload as raw text produced by JsonAsStringDeserializer.
 */
data class JsonAsStringResponse(val jsonString: String)
