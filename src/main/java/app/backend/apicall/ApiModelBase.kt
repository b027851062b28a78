package app.backend.apicall

/**
 * Base type of API models that are mapped to their domain values after an API call.
 */
internal sealed class ApiModelBase
