// Part of the backend stand-in (see StubBackendServer): the identity-verification inquiry server
// the embedded inquiry SDK talks to (not part of this app, not served by any registry). Keeps each
// inquiry's status, its steps (the one it waits on and those after it), its fields and what each
// step handed in, and the session tokens it issued, in memory. Answers
// POST /api/internal/verify/v1/inquiries/{id}/sessions, GET /api/internal/verify/v1/inquiries/{id}
// and POST /api/internal/verify/v1/inquiries/{id}/transition (a step's captures as multipart form
// data: a "meta" part and an image part for each side or pose). The first two paths and all answer
// shapes are chosen here; the transition path is the one the SDK's document step names.
package io.bratavo.voi.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class StubInquiries {
    /**
     * An ID class a government_id step offers: its key, its name, and the sides it asks for in
     * order, each with the readings its capture must give ("barcode_pdf417": the ID's PDF417 code).
     */
    data class IdClass(val key: String, val name: String, val parts: List<Pair<String, List<String>>>)

    /** What a step handed in: the step, its meta part and its image parts (part name to bytes). */
    class Submission(val step: String, val meta: JsonObject, val files: Map<String, ByteArray>)

    /**
     * An inquiry: its [status], the step it waits on next ([nextStepType] is "complete",
     * "government_id", "selfie", "ui" or "document", under [nextStepName]), the steps after it
     * ([laterSteps], type to name; once none is left, a handed-in step completes the inquiry), and
     * its [fields], each a type ("string", "integer", ...) and value. Its government_id steps offer
     * [idClasses]; its selfie steps ask for [selfiePoses] in order.
     */
    data class Inquiry(
        val id: String,
        var status: String = "pending",
        var nextStepType: String = "government_id",
        var nextStepName: String = "government_id",
        val fields: MutableMap<String, Pair<String, Any?>> = linkedMapOf(),
        val laterSteps: MutableList<Pair<String, String>> = mutableListOf("selfie" to "selfie"),
        val idClasses: List<IdClass> = ID_CLASSES,
        val selfiePoses: List<String> = listOf("center"),
    ) {
        val submissions: MutableList<Submission> = mutableListOf()
    }

    private val gson = Gson()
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
    internal fun route(method: String, path: String, authorization: String?, contentType: String?, body: ByteArray): Pair<Int, Any?>? {
        SESSIONS.matchEntire(path)?.let { match ->
            if (method != "POST") return 405 to null
            val inquiry = inquiries[match.groupValues[1]] ?: return 404 to null
            return 201 to mapOf("session_token" to issueSessionToken(inquiry.id))
        }
        TRANSITION.matchEntire(path)?.let { match ->
            if (method != "POST") return 405 to null
            val inquiry = inquiries[match.groupValues[1]] ?: return 404 to null
            if (authorization == null || sessions[authorization] != inquiry.id) return 401 to null
            val parts = contentType?.let { multipart(it, body) } ?: return refusal(400, "Not multipart form data")
            val meta = parts["meta"]?.let { gson.fromJson(it.toString(Charsets.UTF_8), JsonObject::class.java) } ?: return refusal(400, "No meta part")
            if (meta.get("fromStep")?.asString != inquiry.nextStepName) return refusal(409, "The inquiry is not at step ${meta.get("fromStep")?.asString}")
            val files = parts - "meta"
            files.entries.firstOrNull { ImageIO.read(ByteArrayInputStream(it.value)) == null }?.let { return refusal(422, "${it.key} is no image") }
            when (inquiry.nextStepType) {
                "government_id" -> governmentId(inquiry, meta, files)?.let { return refusal(422, it) }
                "selfie" -> inquiry.selfiePoses.firstOrNull { "selfie_$it" !in files }?.let { return refusal(422, "No $it selfie") }
                else -> return refusal(422, "Step ${inquiry.nextStepName} takes no captures")
            }
            inquiry.submissions += Submission(inquiry.nextStepName, meta, files)
            val next = inquiry.laterSteps.removeFirstOrNull()
            inquiry.nextStepType = next?.first ?: "complete"
            inquiry.nextStepName = next?.second ?: "success"
            if (next == null) inquiry.status = "completed"
            return 200 to answer(inquiry)
        }
        INQUIRY.matchEntire(path)?.let { match ->
            if (method != "GET") return 405 to null
            val inquiry = inquiries[match.groupValues[1]] ?: return 404 to null
            if (authorization == null || sessions[authorization] != inquiry.id) return 401 to null
            return 200 to answer(inquiry)
        }
        return null
    }

    /**
     * Checks a government_id step's captures: a known ID class, an image of each side it asks for,
     * and the PDF417 reading of the side that asks for one, whose ID number (AAMVA element DAQ)
     * becomes the inquiry's identification_number. Returns why the captures are refused, or null.
     */
    private fun governmentId(inquiry: Inquiry, meta: JsonObject, files: Map<String, ByteArray>): String? {
        val idClass = inquiry.idClasses.firstOrNull { it.key == meta.get("idClass")?.asString } ?: return "Unknown ID class"
        idClass.parts.firstOrNull { it.first !in files }?.let { return "No ${it.first} image" }
        if (idClass.parts.any { "barcode_pdf417" in it.second }) {
            val barcode = meta.getAsJsonArray("extractions")?.map { it.asJsonObject }
                ?.firstOrNull { it.get("type")?.asString == "barcode_pdf417" }?.get("value")?.asString
            val number = barcode?.let { Regex("DAQ([^\n\r]+)").find(it)?.groupValues?.get(1)?.trim() } ?: return "No ID number read from the barcode"
            inquiry.fields["identification_number"] = "string" to number
        }
        inquiry.fields["identification_class"] = "string" to idClass.key
        return null
    }

    private fun refusal(code: Int, title: String): Pair<Int, Any?> = code to mapOf("errors" to listOf(mapOf("title" to title)))

    private fun answer(inquiry: Inquiry): Map<String, Any?> = mapOf(
        "id" to inquiry.id,
        "status" to inquiry.status,
        "next_step" to mapOf("type" to inquiry.nextStepType, "name" to inquiry.nextStepName) + when (inquiry.nextStepType) {
            "government_id" -> mapOf(
                "id_classes" to inquiry.idClasses.map { idClass ->
                    mapOf("class" to idClass.key, "name" to idClass.name, "parts" to idClass.parts.map { mapOf("side" to it.first, "rules" to it.second) })
                },
                "localizations" to GOVERNMENT_ID_TEXTS,
            )
            "selfie" -> mapOf(
                "poses" to inquiry.selfiePoses.mapIndexed { index, pose -> mapOf("index" to index, "pose" to pose, "token" to "${inquiry.id}-$pose") },
                "localizations" to SELFIE_TEXTS,
            )
            else -> emptyMap()
        },
        "fields" to inquiry.fields.mapValues { (_, field) -> mapOf("type" to field.first, "value" to field.second) },
    )

    /** The parts of a multipart/form-data body by name, or null when [contentType] names no boundary. */
    private fun multipart(contentType: String, body: ByteArray): Map<String, ByteArray>? {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return null
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the body.
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filterNot { it.startsWith("--") }.mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    companion object {
        private val SESSIONS = Regex("/api/internal/verify/v1/inquiries/([^/]+)/sessions")
        private val TRANSITION = Regex("/api/internal/verify/v1/inquiries/([^/]+)/transition")
        private val INQUIRY = Regex("/api/internal/verify/v1/inquiries/([^/]+)")

        /** A driving licence (its front, and the PDF417 code on its back) and a passport (its photo page). */
        val ID_CLASSES = listOf(
            IdClass("dl", "Driving licence", listOf("front" to emptyList(), "barcode_pdf417" to listOf("barcode_pdf417"))),
            IdClass("pp", "Passport", listOf("front" to emptyList())),
        )

        private val GOVERNMENT_ID_TEXTS = mapOf(
            "select_page_title" to "Choose your ID",
            "capture_page_titles" to mapOf("front" to "Front of your ID", "back" to "Back of your ID", "barcode_pdf417" to "Barcode on the back of your ID"),
            "capture_button" to "Take photo",
            "barcode_not_found_hint" to "No readable barcode: fit the whole barcode in the frame",
            "review_page_title" to "Is your photo clear?",
            "retake_button" to "Retake",
            "confirm_button" to "Use this photo",
            "processing_title" to "Uploading your ID",
        )

        private val SELFIE_TEXTS = mapOf(
            "pose_titles" to mapOf("center" to "Look straight at the camera", "left" to "Turn your head to the left", "right" to "Turn your head to the right"),
            "capture_button" to "Take selfie",
            "processing_title" to "Uploading your selfie",
        )
    }
}
