// Part of the backend stand-in (see StubBackendServer): the identity-capture server the embedded
// welcome SDK talks to (not part of this app, not served by any registry). Keeps the capture
// sessions it issued (and those the rider backend opened with the token it hands the app), the
// document sides and selfies each one received and whether its ID was processed and its selfie
// matched, in memory. Answers POST /omni/id/image and /omni/process/id (paths chosen here: the
// SDK's ID-capture repository and ID processing name them; no code of the tree names one),
// POST /omni/add/barcode/v3, /omni/add/face and /omni/process/face (named by the SDK's OmniApi).
// Each call names its session by the X-Incode-Hardware-Id header.
package io.bratavo.voi.stubserver

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class StubWelcome {
    /** A capture session: the document type of each side image received, in order, and the barcode read. */
    class Session {
        val sides: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        @Volatile var barcode: String? = null
        /** The capture type (AUTO or MANUAL) of each selfie received, in order. */
        val faces: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        /** When a test sets it, each selfie is refused with this error code (as the server names why). */
        @Volatile var faceRefusalCode: Int? = null
        /** Whether the session's scanned ID was processed, and its selfie matched against it. */
        @Volatile var processed = false
        @Volatile var faceMatched = false

        /** The verification is complete once the ID is processed and, where a selfie was taken, matched. */
        val isCompleted: Boolean get() = processed && (faces.isEmpty() || faceMatched)
    }

    private val random = SecureRandom()
    private val sessions = ConcurrentHashMap<String, Session>()

    /** A new session token (as the rider backend hands one to the app with the server's URL). */
    fun issueSessionToken(): String {
        val token = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        sessions[token] = Session()
        return token
    }

    fun session(token: String): Session? = sessions[token]

    /** The session of [token], opened when first asked for (the rider backend's token for a rider). */
    fun openSession(token: String): Session = sessions.getOrPut(token) { Session() }

    /**
     * The answer to the call, or null when [path] is none of the capture calls. A passport page is
     * one-sided; any other document has a back to capture.
     */
    internal fun route(method: String, path: String, hardwareId: String?, json: JsonObject, query: Map<String, String> = emptyMap()): Pair<Int, Any?>? {
        if (path != IMAGE && path != BARCODE && path != FACE && path != PROCESS_ID && path != PROCESS_FACE) return null
        if (method != "POST") return 405 to null
        val session = hardwareId?.let { sessions[it] } ?: return 401 to null
        // The ID is processed from the sides received; a session without any has nothing to process.
        if (path == PROCESS_ID) {
            if (session.sides.isEmpty()) return 400 to mapOf("code" to "NO_ID")
            session.processed = true
            return 200 to mapOf("success" to true)
        }
        // The selfie is matched against the processed ID.
        if (path == PROCESS_FACE) {
            if (!session.processed || session.faces.isEmpty()) return 400 to mapOf("code" to "NOTHING_TO_MATCH")
            session.faceMatched = true
            return 200 to mapOf("confidence" to 1.0, "existingUser" to false)
        }
        if (path == FACE) {
            if (json.get("base64Image")?.asString.isNullOrEmpty()) return 400 to null
            session.faceRefusalCode?.let { return 400 to mapOf("code" to it.toString()) }
            if (query["imageType"] == "selfie") session.faces += query["captureType"] ?: "AUTO"
            return 200 to mapOf("confidence" to 1.0)
        }
        if (path == BARCODE) {
            val barcode = json.get("barcode")?.asString?.takeIf { it.isNotEmpty() } ?: return 400 to null
            session.barcode = barcode
            return 200 to mapOf("typeOfId" to "ID", "singleSided" to false, "skipBackIdCapture" to false)
        }
        val documentType = json.get("documentType")?.asString ?: return 400 to null
        if (json.get("base64Image")?.asString.isNullOrEmpty()) return 400 to null
        session.sides += documentType
        val passport = documentType == "PASSPORT"
        return 200 to mapOf(
            "typeOfId" to if (passport) "Passport" else "ID",
            "singleSided" to passport,
            "skipBackIdCapture" to false,
        )
    }

    companion object {
        private const val IMAGE = "/omni/id/image"
        private const val BARCODE = "/omni/add/barcode/v3"
        private const val FACE = "/omni/add/face"
        private const val PROCESS_ID = "/omni/process/id"
        private const val PROCESS_FACE = "/omni/process/face"
    }
}
