/*
 * Describes an activity as an ordered string map under the identifier activity, so a reader of the
 * map sees keys only for the fields that were set.
 */
package app.payload

/**
 * Activity details; each entry is added to the map only when present.
 */
internal data class ActivityPayload(
    val activityName: String?,
    private val packageName: String?,
    private val action: String?,
    private val categories: Set<String>?
): Payload {

    override fun toMap(): LinkedHashMap<String, String?> {
        return LinkedHashMap<String, String?>().apply {
            activityName?.let {
                put("activityName", it)
            }
            packageName?.let {
                put("packageName", it)
            }
            action?.let {
                put("action", it)
            }
            categories?.let {
                // Categories collapse into one comma-joined string, e.g. {A, B} gives A,B in the
                // set's iteration order, and an empty set gives an empty string rather than a
                // missing key.
                put("categories", it.joinToString(","))
            }
        }
    }

    override val identifier: String
        get() = "activity"
}
