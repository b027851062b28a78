package app.backend.apicall

/**
 * Base type of API models that are mapped to their domain values after an API call.
 */
abstract class ApiModelBase() {
    /** Some models pass null here; the value is not kept. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?) : this()
}

/** The name other versions of the models give [ApiModelBase]. */
typealias ApiListModel = ApiModelBase
