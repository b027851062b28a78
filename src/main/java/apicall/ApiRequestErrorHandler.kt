package apicall

/**
 * Told by ResultCallAdapter about every failed request, before the failure is logged.
 */
interface ApiRequestErrorHandler {
    fun reportError(apiRequestError: ApiRequestError)
}
