/*
 * Declares how callers build the LoggingParams that tag one API call.
 */
package app.backend.apicall

import apicall.LoggingParams

interface ApiEventFactory {
    fun create(sender: String, tagAlias: String, previousStates: Map<String, String?>?): LoggingParams
}
