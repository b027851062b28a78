/*
 * Builds LoggingParams by appending fixed suffixes to tagAlias for the attempt, success and
 * failure events, passing sender through and previousStates, which may be null, as extras.
 */
package app.backend.apicall

import apicall.LoggingParams

public class DefaultApiEventFactory : ApiEventFactory {
    /**
     * Each call builds a new LoggingParams from its arguments alone.
     */
    public override fun create(
        sender: String,
        tagAlias: String,
        previousStates: Map<String, String?>?,
    ): LoggingParams {
        // Example: tagAlias "VOUCHERS" gives VOUCHERS_API_ATTEMPT, VOUCHERS_API_SUCCESS and
        // VOUCHERS_API_FAILURE, and previousStates goes to extras.
        return LoggingParams(
            sender = sender,
            apiCallAttemptEvent = tagAlias + "_API_ATTEMPT",
            apiCallSuccessEvent = tagAlias + "_API_SUCCESS",
            apiCallFailureEvent = tagAlias + "_API_FAILURE",
            extras = previousStates,
        )
    }
}
