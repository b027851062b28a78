/*
 * Suspending contract that takes a username, credential and server URL and returns an untyped
 * result.
 */
package cq

internal interface WebRtcAuthorizer {

    suspend fun authorize(username: String, credential: String, serverUrl: String): Any?
}
