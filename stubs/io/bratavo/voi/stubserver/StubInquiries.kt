// Part of the backend stand-in (see StubBackendServer): the identity-verification inquiry server
// the embedded inquiry SDK talks to (not part of this app, not served by any registry). Keeps each
// inquiry's status, next step and fields, and the session tokens it issued, in memory. Answers
// POST /api/internal/verify/v1/inquiries/{id}/sessions and GET /api/internal/verify/v1/inquiries/{id}
// (paths chosen here: the app's tree names none for these two calls).
package io.bratavo.voi.stubserver

import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class StubInquiries {
    /**
     * An inquiry: its [status], the step it waits on next ([nextStepType] is "complete", "ui",
     * "document" or "selfie", under [nextStepName]) and its [fields], each a type ("string",
     * "integer", ...) and value.
     */
    data class Inquiry(
        val id: String,
        var status: String = "pending",
        var nextStepType: String = "ui",
        var nextStepName: String = "start",
        val fields: MutableMap<String, Pair<String, Any?>> = linkedMapOf(),
    )

    private val random = SecureRandom()
    private val inquiries = ConcurrentHashMap<String, Inquiry>()
    /** Session token to the inquiry it was issued for. */
    private val sessions = ConcurrentHashMap<String, String>()

    fun addInquiry(inquiry: Inquiry) { inquiries[inquiry.id] = inquiry }

    fun find(id: String): Inquiry? = inquiries[id]

    /** A new session token for the inquiry (as the rider backend hands one to the app with the inquiry's id). */
    fun issueSessionToken(inquiryId: String): String {
        require(inquiries.containsKey(inquiryId)) { "no inquiry $inquiryId" }
        val token = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        sessions[token] = inquiryId
        return token
    }

    /** The answer to the call, or null when [path] is none of the inquiry calls. */
    internal fun route(method: String, path: String, authorization: String?): Pair<Int, Any?>? {
        SESSIONS.matchEntire(path)?.let { match ->
            if (method != "POST") return 405 to null
            val inquiry = inquiries[match.groupValues[1]] ?: return 404 to null
            return 201 to mapOf("session_token" to issueSessionToken(inquiry.id))
        }
        INQUIRY.matchEntire(path)?.let { match ->
            if (method != "GET") return 405 to null
            val inquiry = inquiries[match.groupValues[1]] ?: return 404 to null
            if (authorization == null || sessions[authorization] != inquiry.id) return 401 to null
            return 200 to mapOf(
                "id" to inquiry.id,
                "status" to inquiry.status,
                "next_step" to mapOf("type" to inquiry.nextStepType, "name" to inquiry.nextStepName),
                "fields" to inquiry.fields.mapValues { (_, field) -> mapOf("type" to field.first, "value" to field.second) },
            )
        }
        return null
    }

    companion object {
        private val SESSIONS = Regex("/api/internal/verify/v1/inquiries/([^/]+)/sessions")
        private val INQUIRY = Regex("/api/internal/verify/v1/inquiries/([^/]+)")
    }
}
