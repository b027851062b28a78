// A stand-in for the rider backend (a remote service, not part of this app and not served by any
// registry): a small HTTP server on this machine that keeps riders, tokens, zones, vehicles,
// bookings, pre-ride reservations and parking spots in memory and answers the calls that
// io.bratavo.voi.backend.VoiBackendApi makes. Started by the tests, or with `main` (port as first
// argument, 8480 by default); the app finds it through BackendEndpoint.
package io.bratavo.voi.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StubBackendServer(
    port: Int = 0,
    /** How long an access token stays valid. */
    @Volatile var accessTokenTtlMillis: Long = 10 * 60 * 1000L,
    /** How long a booking holds its vehicle. */
    @Volatile var bookingTtlMillis: Long = 15 * 60 * 1000L,
    /** The server's clock; a test may move it. */
    @Volatile var now: () -> Long = System::currentTimeMillis,
) : AutoCloseable {

    /** A rider; [reward] is the activity score reward (type and amount) waiting to be claimed, if any. */
    data class Rider(
        val id: String,
        val phone: String,
        val email: String,
        var name: String? = null,
        var ridesTaken: Int = 0,
        var reward: Pair<String, Float>? = null,
        var activityScore: Float = 0f,
        /** The rider's fast-track areas for the activity score (a GeoJSON FeatureCollection), if any. */
        var fastTrackAreas: String? = null,
        /** The rider's loyalty level (1 is the lowest) and whether loyalty is paused for the rider. */
        var loyaltyLevel: Int = 1,
        var loyaltyPaused: Boolean = false,
        /** The content card (id and type) the backend puts first for this rider, if any. */
        var prioritizedCard: Pair<String, String>? = null,
        /** The rider's savings so far, in grams: CO2, and air pollution. */
        var co2ReductionGram: Float = 0f,
        var airPollutionReductionGram: Float = 0f,
        /** Whether the rider's account is active on another device, and how often it moved devices. */
        var activeOnAnotherDevice: Boolean = false,
        var deviceChanges: Int = 0,
        /** The rider's ride mode setting: NOT_SET until chosen, then BEGINNER or DEFAULT. */
        var dorleNex: String = "NOT_SET",
        /** The ride the backend suspects was ridden by two (its id and time in seconds), sent with the current ride; a test may set it. */
        var twinRideSuspect: Pair<String, Long>? = null,
        /** The rider whose referral code this rider redeemed, once redeemed. */
        var referredBy: String? = null,
    )
    /** A zone of operation; a position inside south..north, west..east lies in it. */
    data class Zone(
        val id: String,
        val name: String,
        val currency: String,
        val reservationAmount: Int,
        val south: Double = -90.0,
        val west: Double = -180.0,
        val north: Double = 90.0,
        val east: Double = 180.0,
        val country: String = "",
        /** What the activity score offers in the zone: OFF, SCORE_ONLY or SCORE_AND_REWARD. */
        val activityScoreMode: String = "OFF",
        /** The monthly rides and the activity score a rider needs in the zone for fast-track areas, if it offers them. */
        val fastTrackMinRidesMonthly: Int? = null,
        val fastTrackMinActivityScore: Float? = null,
        /** The price of a ride in the zone, in minor units of [currency]: to unlock, and a minute. */
        val unlockFee: Int = 0,
        val perMinuteCost: Int = 0,
        /**
         * The parking photo the zone asks for when a ride ends: "mandatory" (taken before the ride
         * ends), "optional" (after it) or "off"; null asks for no parking assessment.
         */
        val parkingPhoto: String? = null,
        /** Whether a reviewer decides on parking photos as they are taken (realtime assessment). */
        val realtimeParkingReview: Boolean = false,
        /** The helmet reaction game the zone's group, vehicle and code prechecks ask for (`drunkRide`, `drunk_ride`, `reaction_test`), or null for none. */
        val reactionTest: Map<String, Any>? = null,
        /** The kind of assessment [parkingPhoto] asks for: "parking_photo", or "vps" (a VPS scan of the parked vehicle). */
        val parkingAssessment: String = "parking_photo",
        /** How many rides a rider takes in the zone in the beginner ride mode before choosing freely. */
        val beginnerRides: Int = 0,
        /** The zone's top speed and its beginner mode's top speed in km/h (its speed config), or null for none. */
        val topSpeedsKmh: Pair<Int, Int>? = null,
        /** The credits, in minor units of [currency], a referred rider and the rider who referred them get. */
        val refereeCredits: Int = 0,
        val referredByCredits: Int = 0,
        /** The zone's general parking guide rules, as the backend names them ("parking_guide_racks", ...). */
        val parkingGuideFlags: List<String> = emptyList(),
        /** The method that verifies riders' identity in the zone ("ixsafen", "incode" or "persona"); null asks for none. */
        val identityVerification: String? = null,
        /** Whether the zone's "ixsafen" verification runs as a workflow the server sets up (run id run-RIDER). */
        val ixsafenWorkflow: Boolean = false,
        /** Whether riders in the zone may search a destination (the zone's navigation flag "directions"). */
        val destinationSearch: Boolean = false,
        /** The features switched on in the zone, as the backend names them ("safety_centre", "emergency_parking", ...). */
        val featureFlags: List<String> = emptyList(),
        /** Whether riders must pass the zone's safety quiz (quiz-ZONE: one question, "rack" right, "sidewalk" wrong) first. */
        val safetyQuiz: Boolean = false,
        /** Whether riders must confirm a child seat's safety before a ride starts (the prechecks' require_child_seat_safety_confirmation). */
        val childSeatSafetyConfirmation: Boolean = false,
        /** Whether the zone's code and marker prechecks ask for a helmet selfie before a ride starts (features.helmet_selfie): true required, false optional, null none. */
        val helmetSelfie: Boolean? = null,
        /**
         * Whether a ride's start in the zone first takes [reservationAmount] as a deposit (a pre-authorization) with the
         * rider's default method; one the method's provider asks the rider to confirm holds the start until it is paid.
         */
        val preAuthorization: Boolean = false,
    )
    data class Vehicle(
        val id: String,
        val shortId: String,
        val zoneId: String,
        var bookedBy: String? = null,
        var bookingId: String? = null,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val battery: Int = 100,
        /** "motor" or "manual". */
        val lockType: String = "motor",
        var locked: Boolean = true,
        /** A cable lock, if the vehicle has one, and whether it is closed. */
        val hasCableLock: Boolean = false,
        var cableLocked: Boolean = hasCableLock,
        /** How often the vehicle was made to sound (the rider looking for it). */
        var soundsPlayed: Int = 0,
        /** Whether the helmet lock holds the helmet; null when the vehicle carries no helmet. */
        var helmetLocked: Boolean? = null,
        /** "scooter" or "ebike". */
        val category: String = "scooter",
    )
    data class Booking(val id: String, val riderId: String, val vehicleShortId: String, val zoneId: String, val pricePromise: String, val expiresAtMillis: Long)
    /**
     * A rental of [vehicleShortId]: "riding" from [startedAtMillis] until it is "ended"; the review of
     * its parking photo ([parkingDecision], PENDING until a reviewer decides) and the photo's address.
     */
    data class Rental(val id: String, val riderId: String, val vehicleShortId: String, val pricePromise: String, val startedAtMillis: Long, var status: String = "riding", var parkingDecision: String = "PENDING", var parkingPhotoUrl: String? = null, var endedAtMillis: Long? = null, val groupRole: String? = null, val profileType: String = "personal", var vpsRole: String? = null)
    data class ParkingSpot(val id: String, val zoneId: String, val capacity: Int, val rentalIds: MutableSet<String> = linkedSetOf())
    data class Request(val method: String, val path: String, val accessToken: String?)
    data class VehicleReport(val riderId: String, val vehicleId: String, val zoneId: String, val description: String?)
    /** A reason a rider may give as feedback, with the finer reasons under it. */
    data class FeedbackReason(val id: Int, val name: String, val priority: String? = null, val subReasons: List<FeedbackReason> = emptyList())
    data class Feedback(val riderId: String, val rideId: String, val vehicleId: String, val reasonIds: List<Int>, val comment: String?, val mood: String? = null)
    /** A trip shared for safety (a safety event) and the positions its rider was seen at, oldest first. */
    data class SafetyEvent(val id: String, val riderId: String, val positions: MutableList<Position> = mutableListOf(), var endedAt: String? = null)
    data class Position(val latitude: Double, val longitude: Double, val timestamp: String)
    /** An SMS code sent to [phone]; for a linking verification, [signInToken] is the sign-in it confirms. */
    data class SmsVerification(val phone: String, val code: String, val signInToken: String? = null)

    private val gson = Gson()
    private val random = SecureRandom()
    private val signingKey = ByteArray(32).also { random.nextBytes(it) }
    private val lock = Any()

    private val riders = ConcurrentHashMap<String, Rider>()
    private val signInTokens = ConcurrentHashMap<String, String>()
    private val smsVerifications = ConcurrentHashMap<String, SmsVerification>()
    /** Whether a phone sign-in of a rider with no e-mail address asks for one (step emailValidationRequired). */
    @Volatile var askForEmail: Boolean = false
    /** Verified SMS token to the rider whose e-mail address the sign-in waits for. */
    private val emailValidations = ConcurrentHashMap<String, String>()
    /** Verified SMS token to the rider whose account waits to be moved to this device. */
    private val deviceActivations = ConcurrentHashMap<String, String>()
    /** Sign-in link token to the e-mail address it was sent to. */
    private val emailLinks = ConcurrentHashMap<String, String>()
    /** A mailed link's session token (the app's), to the code mailed with the link and the link's token. */
    private val emailCodes = ConcurrentHashMap<String, Pair<String, String>>()
    private val authenticationTokens = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, Pair<String, Long>>()
    private val zones = ConcurrentHashMap<String, Zone>()
    private val vehicles = ConcurrentHashMap<String, Vehicle>()
    private val bookings = ConcurrentHashMap<String, Booking>()
    private val rentals = ConcurrentHashMap<String, Rental>()
    private val vehicleReports: MutableList<VehicleReport> = java.util.Collections.synchronizedList(mutableListOf())
    /** The feedback reasons by kind ("end-ride-v2", "helmet"), and the feedback riders sent. */
    private val feedbackReasons = ConcurrentHashMap<String, List<FeedbackReason>>()
    private val feedbacks: MutableList<Feedback> = java.util.Collections.synchronizedList(mutableListOf())
    private val parkingSpots = ConcurrentHashMap<String, ParkingSpot>()
    private val safetyEvents = ConcurrentHashMap<String, SafetyEvent>()
    /** An accident report a rider filed (v1/accident-reports): the ride it names (null for none) and what happened. */
    data class AccidentReport(val riderId: String, val rideId: String?, val description: String)
    val accidentReports: MutableList<AccidentReport> = java.util.Collections.synchronizedList(mutableListOf())
    /** The safety quizzes riders passed (POST v1/safety-quiz/complete, paths ours), as rider and zone ids. */
    val passedQuizzes: MutableSet<Pair<String, String>> = ConcurrentHashMap.newKeySet()

    /**
     * A parking photo the rider may upload (PUT) to its address, v1/parking/photos/{ref}: for the
     * rental [rentalId] when its ride ended, or for a realtime assessment; [bytes] once uploaded.
     */
    class ParkingPhoto(val ref: String, val riderId: String, val rentalId: String?, @Volatile var bytes: ByteArray? = null)
    private val parkingPhotos = ConcurrentHashMap<String, ParkingPhoto>()

    /** The decision and its labels a reviewer gives an uploaded realtime parking photo; a test may change it. */
    @Volatile var realtimeParkingDecision: Pair<String, List<String>> = "GOOD_PARKING" to emptyList()

    /** The onboarding steps the backend turns on (v1/onboarding/steps); a test may change them. */
    @Volatile var onboardingSteps: List<String> = emptyList()

    /**
     * The sign-in methods offered (v1/auth/signin/options), each a "type" (sms, google, klarna) with,
     * for Klarna, its "clientId" and "countryCode"; a test may change them.
     */
    @Volatile var signInOptions: List<Map<String, String?>> = listOf(mapOf("type" to "sms"), mapOf("type" to "google"))

    /** Google server auth codes this stand-in accepts (it can ask no real Google service), to the account's e-mail. */
    private val googleAuthCodes = ConcurrentHashMap<String, String>()
    /** Klarna id tokens this stand-in accepts (it can ask no real Klarna service), to the account's e-mail. */
    private val klarnaIdTokens = ConcurrentHashMap<String, String>()
    /** Riders whose account a sign-in has linked (by the code sent to the account's phone). */
    private val linkedRiders = ConcurrentHashMap.newKeySet<String>()
    /** Sign-in tokens of a single sign-on that asked to link an existing account, to the e-mail the sign-on vouched for. */
    private val linkingSignIns = ConcurrentHashMap<String, String>()

    /** Whether the backend asks the app to be updated (v1/app/update-required); a test may set it. */
    @Volatile var updateRequired: Boolean = false

    /** The riders' payment profiles and the charges they owe (the v1/payments/ calls). */
    val payments = StubPayments { zoneId -> zones[zoneId]?.let { it.reservationAmount to it.currency } }

    /** The areas of the zones and their parking occupancy (the v1/zones/{zoneId}/ area calls). */
    val areas = StubAreas { now() }

    /** The identity-verification inquiries (the /api/internal/verify/v1/inquiries calls). */
    val inquiries = StubInquiries()

    /** The identity-capture sessions of the embedded welcome SDK (the /omni/ calls). */
    val welcome = StubWelcome()

    /** The id of the rider registered with the phone number, if any. */
    fun riderIdOf(phone: String): String? = riders.values.firstOrNull { it.phone == phone }?.id

    /** How long the current ride's answer takes on its way back (a slow network), other requests going on meanwhile; a test may set it. */
    @Volatile var currentRideLatencyMillis: Long = 0

    /** Every request received, in order; a test reads a snapshot, so the server's threads may add to it meanwhile. */
    val requests: MutableList<Request> = java.util.concurrent.CopyOnWriteArrayList()

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            val late = exchange.requestURI.path.trimEnd('/') == "/v1/rides/current" && currentRideLatencyMillis > 0
            if (late) Thread { exchange.use(::handle) }.start() else exchange.use(::handle)
        }
        server.start()
    }

    val port: Int get() = server.address.port

    val baseUrl: String get() = "http://${server.address.hostString}:$port/"

    override fun close() = server.stop(0)

    // --- state set up by a test or the start script ---

    fun addZone(zone: Zone) { zones[zone.id] = zone }

    fun addVehicle(vehicle: Vehicle) { vehicles[vehicle.shortId] = vehicle }

    fun addParkingSpot(spot: ParkingSpot) { parkingSpots[spot.id] = spot }

    fun addSafetyEvent(event: SafetyEvent) { safetyEvents[event.id] = event }

    /** A ride mode a vehicle type offers; [speed] its top speed as shown, [disabled] where the rider may not pick it. */
    data class RideMode(val key: String, val title: String, val speed: String, val disabled: Boolean = false)
    data class RideModesPage(val title: String, val subtitle: String, val modes: List<RideMode>)

    /** The ride modes the vehicle type offers in the zone (v1/ride-modes); the first selectable one is the default. */
    fun addRideModes(zoneId: String, vehicleType: String, page: RideModesPage) { rideModes[zoneId to vehicleType] = page }

    private val rideModes = ConcurrentHashMap<Pair<String, String>, RideModesPage>()
    /** The mode each rider picked, by rider, zone and vehicle type. */
    private val selectedRideModes = ConcurrentHashMap<Triple<String, String, String>, String>()

    /** Registers a rider (with no phone: signed up by e-mail) and gives the sign-in token a verified phone code would give. */
    fun registerRider(phone: String, email: String): String {
        val rider = riders.values.firstOrNull { if (phone.isEmpty()) it.email == email else it.phone == phone } ?: Rider(UUID.randomUUID().toString(), phone, email)
        riders[rider.id] = rider
        return newToken().also { signInTokens[it] = rider.id }
    }

    /** The rider signed up with [phone], if any (a test may set the rides it has taken). */
    fun riderWithPhone(phone: String): Rider? = riders.values.firstOrNull { it.phone == phone }

    /** The rider whose e-mail address is [email], if any (the account a single sign-on made first). */
    fun riderWithEmail(email: String): Rider? = riders.values.firstOrNull { it.email == email }

    /** The SMS code last sent to [phone] (what the rider would read on the phone), or the linking code last mailed to an e-mail address, if any. */
    fun smsCodeSentTo(phone: String): String? = synchronized(lock) {
        smsVerifications.values.lastOrNull { it.phone == phone }?.code
    }

    /** A one-use server auth code for the Google account [email], as the Google sign-in would hand it to the app. */
    fun googleAuthCodeFor(email: String): String = newToken().also { googleAuthCodes[it] = email }

    /** A one-use id token for the Klarna account [email], as the Klarna sign-in would hand it to the app. */
    fun klarnaIdTokenFor(email: String): String = newToken().also { klarnaIdTokens[it] = email }

    /** The token of the last sign-in link mailed to [email] and not used yet. */
    fun emailLinkTokenSentTo(email: String): String? = emailLinks.entries.lastOrNull { it.value == email }?.key

    /** The code mailed with the last sign-in link to [email] and not used yet. */
    fun emailCodeSentTo(email: String): String? = emailCodes.values.lastOrNull { emailLinks[it.second] == email }?.first

    fun vehicle(shortId: String): Vehicle? = vehicles[shortId]

    fun parkingSpot(id: String): ParkingSpot? = parkingSpots[id]

    fun booking(id: String): Booking? = bookings[id]

    fun rental(id: String): Rental? = rentals[id]

    /** The bytes uploaded as the parking photo [ref], if any. */
    fun parkingPhotoBytes(ref: String): ByteArray? = parkingPhotos[ref]?.bytes

    /** A new photo upload address of [riderId]'s on the stub (v1/parking/photos/{ref}), as the backend signs one for a helmet selfie. */
    fun photoUploadUrl(riderId: String): String = parkingPhotoUrl(newParkingPhoto(riderId, null))

    /** The vehicle issues riders reported, oldest first. */
    fun vehicleReports(): List<VehicleReport> = synchronized(vehicleReports) { vehicleReports.toList() }

    fun setFeedbackReasons(type: String, reasons: List<FeedbackReason>) { feedbackReasons[type] = reasons }

    fun feedbacks(): List<Feedback> = synchronized(feedbacks) { feedbacks.toList() }

    /** The receipts e-mailed to their riders (POST v1/receipts/{id}/email), as rider and receipt ids. */
    val emailedReceipts: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Makes every access token issued so far invalid, as a server-side revocation would. */
    fun revokeAccessTokens() = accessTokens.clear()

    /** Moves [rider]'s account to another device, as its activation there would: the sessions it had here end (tokens refused). */
    fun activateOnAnotherDevice(rider: Rider) {
        rider.activeOnAnotherDevice = true
        accessTokens.entries.removeIf { it.value.first == rider.id }
        authenticationTokens.entries.removeIf { it.value == rider.id }
    }

    // --- HTTP ---

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val accessToken = exchange.requestHeaders.getFirst("X-Access-Token")
        requests += Request(exchange.requestMethod, path, accessToken)
        if (path.startsWith("/v1/safetyevents/sos/")) return streamSafetyEvent(exchange, path.removePrefix("/v1/safetyevents/sos/"), accessToken)
        if (exchange.requestMethod == "PUT" && path.startsWith(PARKING_PHOTOS)) return receiveParkingPhoto(exchange, path.removePrefix(PARKING_PHOTOS))
        if (exchange.requestMethod == "GET" && path.startsWith("/v1/receipts/") && path.endsWith("/pdf")) return sendReceiptPdf(exchange, path.removePrefix("/v1/receipts/").removeSuffix("/pdf"))
        val received = exchange.requestBody.readBytes()
        val body = received.toString(Charsets.UTF_8)
        val json = if (body.isBlank() || path.startsWith("/api/internal/verify/")) JsonObject() else gson.fromJson(body, JsonObject::class.java)
        val answer: Answer = try {
            synchronized(lock) {
                inquiries.route(exchange.requestMethod, path, exchange.requestHeaders.getFirst("Authorization"), exchange.requestHeaders.getFirst("Content-Type"), received)?.let { (code, body) -> return@synchronized Answer(code, body) }
                welcome.route(exchange.requestMethod, path, exchange.requestHeaders.getFirst("X-Incode-Hardware-Id"), json, query(exchange))?.let { (code, body) -> return@synchronized Answer(code, body) }
                val allowed = if (path in readPaths || path in StubPayments.READ_PATHS || path.startsWith(StubPayments.PAYG_METHOD_DOCUMENT) || StubAreas.isReadPath(path) || isVehicleReadPath(path) || zoneVehiclesTarget(path) != null || receiptTarget(path) != null || safetyEventTarget(path) != null || rideShareTarget(path) != null || rideSummaryTarget(path) != null || feedbackReasonsTarget(path) != null) "GET" else "POST"
                if (exchange.requestMethod != allowed) Answer(405) else route(path, accessToken, json, query(exchange))
            }
        } catch (e: RuntimeException) {
            failure(400, "BAD_REQUEST", e.message)
        }
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        exchange.responseHeaders.add("Date", dateFormat.format(Date(now())))
        if (path == "/v1/rides/current") Thread.sleep(currentRideLatencyMillis)
        val bytes = answer.body?.let { gson.toJson(it).toByteArray() }
        if (bytes == null) {
            exchange.sendResponseHeaders(answer.code, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private class Answer(val code: Int, val body: Any? = null)

    /** The rider's ride mode setting; with fewer rides than the zone's beginner rides, the zone forces the beginner mode. */
    private fun rideModeConfig(rider: Rider, zone: Zone): Answer {
        val ridesLeft = zone.beginnerRides - rider.ridesTaken
        val restriction = if (ridesLeft > 0) {
            mapOf("forcedDorleNex" to "BEGINNER", "numberOfRidesRestriction" to
                mapOf("rideCount" to rider.ridesTaken, "minRequiredRides" to zone.beginnerRides, "ridesLeft" to ridesLeft))
        } else {
            null
        }
        return Answer(200, mapOf("data" to mapOf("dorleNex" to rider.dorleNex, "appliedRestriction" to restriction, "rideCount" to rider.ridesTaken)))
    }

    private fun newParkingPhoto(riderId: String, rentalId: String?): String =
        UUID.randomUUID().toString().also { parkingPhotos[it] = ParkingPhoto(it, riderId, rentalId) }

    private fun parkingPhotoUrl(ref: String) = "${baseUrl}${PARKING_PHOTOS.removePrefix("/")}$ref"

    /**
     * The photo PUT to a parking photo's address (the address is the permission, as a signed upload
     * address is): it is kept, and a rental's photo becomes the one its parking assessment shows.
     */
    private fun receiveParkingPhoto(exchange: HttpExchange, ref: String) {
        val bytes = exchange.requestBody.readBytes()
        val code = synchronized(lock) {
            val photo = parkingPhotos[ref]
            when {
                photo == null -> 404
                bytes.isEmpty() -> 400
                else -> {
                    photo.bytes = bytes
                    photo.rentalId?.let { rentals[it] }?.parkingPhotoUrl = parkingPhotoUrl(ref)
                    200
                }
            }
        }
        exchange.sendResponseHeaders(code, -1)
    }

    /**
     * The PDF of an ended rental's receipt at its download address (v1/receipts/{id}/pdf, path ours; the
     * address is the permission, as a signed download address is): one page with the vehicle and the ride's length.
     */
    private fun sendReceiptPdf(exchange: HttpExchange, rentalId: String) {
        val rental = synchronized(lock) { rentals[rentalId]?.takeIf { it.status == "ended" } } ?: return exchange.sendResponseHeaders(404, -1)
        val minutes = ((rental.endedAtMillis ?: now()) - rental.startedAtMillis) / 60_000
        val text = "BT /F1 12 Tf 72 720 Td (Ride receipt ${rental.id}: ${rental.vehicleShortId}, $minutes min) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n").append(offsets.joinToString("") { "%010d 00000 n \n".format(it) })
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        val bytes = pdf.toString().toByteArray(Charsets.ISO_8859_1)
        exchange.responseHeaders.add("Content-Type", "application/pdf")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** An address for a realtime-assessed parking photo of the session (a rental of the rider's, or another) and its reference. */
    private fun realtimeParkingPhoto(riderId: String, json: JsonObject): Answer {
        val sessionId = json.string("sessionId") ?: return failure(400, "MISSING_SESSION_ID")
        val rentalId = rentals[sessionId]?.takeIf { it.riderId == riderId }?.id
        val ref = newParkingPhoto(riderId, rentalId)
        return Answer(200, mapOf("photoRef" to ref, "uploadUrl" to parkingPhotoUrl(ref)))
    }

    /**
     * The decision on the rider's realtime parking photo: NO_DECISION until it is uploaded, then
     * [realtimeParkingDecision], which also becomes the decision on the ride's parking.
     */
    private fun realtimeParkingDecision(riderId: String, json: JsonObject): Answer {
        val photo = parkingPhotos[json.string("photoRef") ?: ""]?.takeIf { it.riderId == riderId }
            ?: return failure(404, "PHOTO_NOT_FOUND")
        if (photo.bytes == null) return Answer(200, mapOf("decision" to "NO_DECISION", "decisionLabels" to emptyList<String>()))
        val (decision, labels) = realtimeParkingDecision
        rentals[json.string("rideId") ?: ""]?.takeIf { it.riderId == riderId }?.apply {
            parkingDecision = decision
            parkingPhotoUrl = parkingPhotoUrl(photo.ref)
        }
        return Answer(200, mapOf("decision" to decision, "decisionLabels" to labels))
    }

    /**
     * The live location of a shared trip (GET v1/safetyevents/sos/{id}) as server-sent events: one
     * event a position known so far, then the end of the stream. Any signed-in rider may follow it.
     */
    private fun streamSafetyEvent(exchange: HttpExchange, id: String, accessToken: String?) {
        val events = synchronized(lock) {
            val event = safetyEvents[id]
            when {
                exchange.requestMethod != "GET" -> return exchange.sendResponseHeaders(405, -1)
                riderFor(accessToken) == null -> return exchange.sendResponseHeaders(401, -1)
                event == null -> return exchange.sendResponseHeaders(404, -1)
                else -> event.positions.joinToString("") { "data: ${gson.toJson(it)}\n\n" }
            }
        }
        val bytes = events.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * A friend's referral code (the friend's rider id, as the referral link names it) redeemed in a zone: the rider, who needs
     * a payment method, and the friend get the zone's referral credits; a rider redeems one code once, and not their own.
     */
    private fun redeemReferral(riderId: String, json: JsonObject): Answer {
        val zone = zones[json.string("zone_id")] ?: return failure(404, "ZONE_NOT_FOUND")
        val friend = json.string("code")?.let(riders::get)?.takeIf { it.id != riderId } ?: return failure(404, "ErrReferralCodeNotFound")
        val rider = riders.getValue(riderId)
        if (rider.referredBy != null) return failure(409, "ErrReferralAlreadyRedeemed")
        if (payments.profilesOf(riderId).none { it.methods.isNotEmpty() }) return failure(402, "ErrPaymentMethodRequired")
        rider.referredBy = friend.id
        payments.creditsOf(riderId) += StubPayments.Credit(zone.refereeCredits, null)
        payments.creditsOf(friend.id) += StubPayments.Credit(zone.referredByCredits, null)
        return Answer(200, emptyMap<String, Any>())
    }

    private fun failure(code: Int, errorCode: String, detail: String? = null) =
        Answer(code, mapOf("errors" to listOf(mapOf("code" to errorCode, "detail" to detail))))

    /** The paths read with GET; every other call is a POST. */
    private val readPaths = setOf("/v1/ride-modes", "/v1/user/profile", "/v1/activity-score", "/v1/activity-score/configuration", "/v1/activity-score/parking-assessment", "/v1/loyalty", "/v1/sustainability", "/v1/referrals/link", "/v1/user/rides/count", "/v1/zones/at", "/v1/onboarding/steps", "/v1/app/update-required", "/v1/auth/signin/options", "/v1/content-cards/prioritized", "/v1/rides/current", "/v1/rentals/active", "/v1/rides/session", "/v1/parking/photos/realtime/enabled", "/v2/ride-modes/config", "/v1/referrals/info", "/v1/ride-prerequisites", "/v1/identity-verification/config", "/v1/identity-verification/ixsafen/token", "/v1/identity-verification/incode/token", "/v1/identity-verification/persona/inquiry", "/v1/rides/history", "/v1/payments/ride-plans/receipts", "/v1/safety-quiz")

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.query?.split('&')?.filter { it.isNotEmpty() }?.associate {
            it.substringBefore('=') to it.substringAfter('=', "")
        }.orEmpty()

    private fun route(path: String, accessToken: String?, json: JsonObject, query: Map<String, String>): Answer = when (path) {
        "/v1/onboarding/steps" -> Answer(200, mapOf("steps" to onboardingSteps))
        "/v1/app/update-required" -> Answer(200, mapOf("updateRequired" to updateRequired))
        "/v1/auth/session" -> refresh(json)
        "/v1/auth/signin/complete" -> completeSignIn(json)
        "/v1/auth/verify/phone" -> sendSmsCode(json)
        "/v1/auth/verify/phone/code" -> verifySmsCode(json)
        "/v1/auth/signin/link-account" -> startAccountLinking(json)
        "/v1/auth/verify/email" -> sendEmailLink(json)
        "/v1/auth/verify/phone/email" -> takeEmail(json)
        "/v1/auth/verify/email/token" -> verifyEmailLink(json)
        "/v1/auth/verify/email/code" -> verifyEmailCode(json)
        "/v1/auth/signin/options" -> Answer(200, mapOf("data" to signInOptions))
        "/v1/auth/signin/google" -> signInWithGoogle(json)
        "/v1/auth/signin/klarna" -> signInWithKlarna(json)
        "/v1/auth/device/activate" -> activateDevice(json)
        // Zones are public: a signed-out rider's app asks the zone at its position too.
        "/v1/zones/at" -> zoneAt(query["position"])
        else -> {
            val riderId = riderFor(accessToken)
            if (riderId == null) {
                Answer(401)
            } else when (path) {
                "/v1/rides/pre-ride-reservation" -> preRideReservation(json)
                "/v1/bookings" -> startBooking(riderId, json)
                "/v1/bookings/cancel" -> json.string("bookingId")?.let { cancelBooking(riderId, it) } ?: cancelBookings(riderId)
                "/v1/rentals/reserve" -> reserveRental(riderId, json)
                "/v1/activity-score/reward/claim" -> claimReward(riderId)
                "/v1/activity-score" -> activityScore(riderId)
                "/v1/loyalty" -> riders.getValue(riderId).let {
                    Answer(200, mapOf("current_level_id" to it.loyaltyLevel, "unlock_discount" to 0.0, "points" to it.ridesTaken,
                        "points_left" to 0, "time_left" to 0, "paused" to it.loyaltyPaused))
                }
                // The link names the rider as the referral code, in the form the app's link router reads (redeemReferral, giss).
                "/v1/referrals/link" -> Answer(200, mapOf("link" to "https://open.app.example/redeemReferral?giss=$riderId"))
                "/v1/referrals/redeem" -> redeemReferral(riderId, json)
                "/v1/sustainability" -> riders.getValue(riderId).let {
                    Answer(200, mapOf("co2ReductionGram" to it.co2ReductionGram, "airPollutionReductionGram" to it.airPollutionReductionGram))
                }
                "/v1/activity-score/parking-assessment" -> rentals[query["rental_id"]]?.takeIf { it.riderId == riderId }
                    ?.let { Answer(200, mapOf("decision" to it.parkingDecision, "photo_url" to it.parkingPhotoUrl)) } ?: failure(404, "RENTAL_NOT_FOUND")
                // A rider may ride in a zone once a payment method is added, the rider's inquiry (inq_RIDER) or welcome-SDK session
                // (incode-RIDER) has completed in a zone asking an identity verification, and the safety quiz is passed in a zone asking it.
                "/v1/ride-prerequisites" -> zones[query["zone_id"]]?.let {
                    val paid = payments.profilesOf(riderId).any { profile -> profile.methods.isNotEmpty() }
                    Answer(200, mapOf("supportedVehicleTypes" to listOf("scooter"), "items" to listOf(mapOf("name" to "add_payment_method",
                        "status" to if (paid) "completed" else "incomplete", "requiredForVehicleTypes" to listOf("scooter"))) +
                        listOfNotNull(it.identityVerification?.let { mapOf("name" to "identity_verification",
                            "status" to if (inquiries.find("inq_$riderId")?.status == "completed" || welcome.session("incode-$riderId")?.isCompleted == true) "completed" else "incomplete", "requiredForVehicleTypes" to listOf("scooter")) }) +
                        listOfNotNull(it.takeIf { zone -> zone.safetyQuiz }?.let { zone -> mapOf("name" to "safety_quiz",
                            "status" to if (riderId to zone.id in passedQuizzes) "completed" else "incomplete", "requiredForVehicleTypes" to listOf("scooter")) })))
                } ?: failure(404, "ZONE_NOT_FOUND")
                // The zone's identity verification: its method, and what launching it takes (paths our choice).
                "/v1/identity-verification/config" -> zones[query["zone_id"]]?.let { zone ->
                    Answer(200, mapOf("status" to "NOT_SUBMITTED", "verificationData" to listOfNotNull(zone.identityVerification?.let {
                        mapOf("verificationMethod" to it, "supportedDocuments" to listOf("driving_licence"), "pendingDocumentCheck" to true, "pendingFaceCheck" to true)
                    })))
                } ?: failure(404, "ZONE_NOT_FOUND")
                "/v1/identity-verification/ixsafen/token" -> Answer(200, mapOf("data" to mapOf("sdkToken" to "ixsafen-$riderId",
                    "workflowRunId" to "run-$riderId".takeIf { zones[query["zone_id"]]?.ixsafenWorkflow == true })))
                // The rider's session on the capture server (incode-RIDER, opened when first asked for).
                "/v1/identity-verification/incode/token" -> "incode-$riderId".let { token ->
                    welcome.openSession(token)
                    Answer(200, mapOf("token" to token, "url" to baseUrl))
                }
                // The rider's inquiry (inq_RIDER, made when first asked for) and a new session token for it.
                "/v1/identity-verification/persona/inquiry" -> "inq_$riderId".let { id ->
                    if (inquiries.find(id) == null) inquiries.addInquiry(StubInquiries.Inquiry(id))
                    Answer(200, mapOf("inquiryId" to id, "sessionToken" to inquiries.issueSessionToken(id)))
                }
                "/v1/activity-score/configuration" -> zones[query["zone_id"]]?.let { activityScoreConfiguration(it) } ?: failure(404, "ZONE_NOT_FOUND")
                "/v1/rentals/start" -> startRental(riderId, json, query["booking_id"])
                "/v1/rentals/end" -> endRental(riderId, query["rental_id"])
                // Emergency park: the ride under way ends where the vehicle stands.
                "/v1/rides/emergency-park" -> rentals.values.firstOrNull { it.riderId == riderId && (it.status == "riding" || it.status == "paused") }
                    ?.let { endRental(riderId, it.id) } ?: failure(404, "RIDE_NOT_FOUND")
                "/v2/rides/end_session" -> endRideSession(riderId, json)
                "/v1/rentals/pause" -> changeRental(riderId, query["rental_id"], from = "riding", to = "paused")
                "/v1/rentals/resume" -> changeRental(riderId, query["rental_id"], from = "paused", to = "riding")
                "/v1/user/profile" -> profile(riderId)
                "/v1/user/name" -> updateName(riderId, json)
                "/v1/user/delete" -> deleteAccount(riderId)
                "/v1/accident-reports" -> json.string("description")?.takeIf { it.isNotBlank() }
                    ?.let { accidentReports += AccidentReport(riderId, json.string("rideId"), it); Answer(204) } ?: failure(400, "ErrInvalidDescription")
                // The zone's safety quiz (asked by zone id) and its completion (paths ours).
                "/v1/safety-quiz" -> zones[query["id"]]?.takeIf { it.safetyQuiz }?.let {
                    Answer(200, mapOf("quizId" to "quiz-${it.id}", "requiredAnsweredCorrectly" to true, "questions" to listOf(mapOf("id" to "q1",
                        "title" to "Where do you park?", "options" to listOf(mapOf("content" to "On the sidewalk", "id" to "sidewalk", "isCorrect" to false),
                            mapOf("content" to "In a rack", "id" to "rack", "isCorrect" to true))))))
                } ?: failure(404, "QUIZ_NOT_FOUND")
                "/v1/safety-quiz/complete" -> zones[json.string("zoneId")]?.takeIf { it.safetyQuiz && json.string("quizId") == "quiz-${it.id}" }
                    ?.let { passedQuizzes += riderId to it.id; Answer(204) } ?: failure(404, "QUIZ_NOT_FOUND")
                "/v1/auth/logout" -> { accessTokens.remove(accessToken); Answer(204) }
                "/v1/user/rides/count" -> Answer(200, mapOf("data" to mapOf("rideCount" to riders.getValue(riderId).ridesTaken)))
                "/v1/parking-spots/reserve" -> reserveParkingSpot(json)
                "/v1/parking-spots/release" -> releaseParkingSpots(json)
                "/v1/parking/configuration" -> parkingConfiguration(riderId, query["zone_id"], query["rental_id"])
                "/v1/rides/current" -> currentRide(riderId)
                "/v1/rentals/active" -> Answer(200, mapOf("data" to rentals.values.filter { it.riderId == riderId && it.status != "ended" }
                    .mapNotNull { rental -> vehicles[rental.vehicleShortId]?.let { rentalJson(rental.id, it, rental.status, null, rental.startedAtMillis, rental.pricePromise) } }))
                "/v1/rides/session" -> rentals[query["ride_id"] ?: ""]?.takeIf { it.riderId == riderId }?.let { Answer(200, rideSessionJson(it)) }
                    ?: failure(404, "RIDE_NOT_FOUND")
                "/v1/content-cards/prioritized" -> Answer(200, mapOf("contentCard" to riders.getValue(riderId).prioritizedCard?.let { (id, type) -> mapOf("cardId" to id, "cardType" to type) }))
                "/v1/precheck/token" -> precheckToken(riderId, json)
                "/v1/vehicles/precheck" -> precheckVehicle(riderId, json)
                "/v1/group-rides/end-all" -> endAllGroupRides(riderId)
                "/v1/rides/precheck" -> precheckRideCode(riderId, json)
                "/v1/rides/precheck/marker" -> precheckAtMarker(riderId, json)
                "/v1/partners/vehicles/reserve" -> reservePartnerVehicle(riderId, json)
                "/v1/ride-modes" -> rideModesPage(riderId, query)
                "/v1/ride-modes/select" -> selectRideMode(riderId, query)
                "/v1/referrals/info" -> zones[query["zone_id"]]?.let {
                    Answer(200, mapOf("data" to mapOf("refereeCredits" to it.refereeCredits, "referredByCredits" to it.referredByCredits)))
                } ?: failure(404, "ZONE_NOT_FOUND")
                "/v2/ride-modes/config" -> zones[query["zone_id"]]?.let { rideModeConfig(riders.getValue(riderId), it) } ?: failure(404, "ZONE_NOT_FOUND")
                "/v2/ride-modes/config/select" -> query["mode"]?.takeIf { it == "DEFAULT" || it == "BEGINNER" }
                    ?.let { riders.getValue(riderId).dorleNex = it; Answer(204) } ?: failure(400, "RIDE_MODE_NOT_FOUND")
                "/v1/parking/photos/realtime" -> realtimeParkingPhoto(riderId, json)
                "/v1/parking/photos/realtime/enabled" -> zones[query["zone_id"]]?.let { zone ->
                    val riding = rentals[query["ride_id"]]?.takeIf { it.riderId == riderId && it.status != "ended" } != null
                    Answer(200, mapOf("isRealtimeReviewEnabled" to (zone.realtimeParkingReview && riding)))
                } ?: failure(404, "ZONE_NOT_FOUND")
                "/v1/parking/photos/realtime/decision" -> realtimeParkingDecision(riderId, json)
                "/v1/feedback" -> submitFeedback(riderId, json)
                "/v1/rides/history" -> ridesHistory(riderId, query)
                "/v1/payments/ride-plans/receipts" -> Answer(200, mapOf("receipts" to payments.ridePlanReceipts(riderId)))
                else -> path.removePrefix("/v1/group-rides/precheck/").takeIf { it != path }?.let { groupPrecheck(riderId, it) }
                    ?: path.removePrefix("/v1/group-rides/start/").takeIf { it != path }?.let { startGroupRide(riderId, it, json) }
                    ?: receiptTarget(path)?.let { receipt(riderId, it) }
                    ?: path.removePrefix("/v1/receipts/").removeSuffix("/email").takeIf { path.endsWith("/email") && '/' !in it }?.let { id ->
                        if (rentals[id]?.takeIf { it.riderId == riderId && it.status == "ended" } == null) failure(404, "RECEIPT_NOT_FOUND")
                        else Answer(204).also { emailedReceipts += riderId to id }
                    }
                    ?: feedbackReasonsTarget(path)?.let { type -> Answer(200, mapOf("data" to feedbackReasons[type].orEmpty().map(::feedbackReasonJson))) }
                    ?: safetyEventTarget(path)?.let { safetyEventState(it) }
                    ?: rideShareTarget(path)?.let { rideShareLink(riderId, it) }
                    ?: rideSummaryTarget(path)?.let { rideSummary(riderId, it) }
                    ?: zoneVehiclesTarget(path)?.let { zoneVehicles(riderId, it, query["vehicle_ids"]) }
                    ?: vehicleReportTarget(path)?.let { reportVehicle(riderId, it, json) }
                    ?: vehicleCall(riderId, path, json)
                    ?: (payments.route(riderId, path, json, query) ?: areas.route(path, query))?.let { (code, body) -> Answer(code, body) } ?: Answer(404)
            }
        }
    }

    private fun riderFor(accessToken: String?): String? {
        val (riderId, expiresAt) = accessTokens[accessToken ?: return null] ?: return null
        return riderId.takeIf { expiresAt > now() }
    }

    private fun issueTokens(riderId: String): Answer {
        val authenticationToken = authenticationToken(riderId)
        val expiresAt = now() + accessTokenTtlMillis
        val accessToken = jwt(riderId, expiresAt)
        accessTokens[accessToken] = riderId to expiresAt
        return Answer(200, mapOf("accessToken" to accessToken, "authenticationToken" to authenticationToken))
    }

    private fun refresh(json: JsonObject): Answer {
        val token = json.string("authenticationToken")
        // The authentication token is single use: a refresh hands out a new one.
        val riderId = authenticationTokens.remove(token) ?: return Answer(401)
        return issueTokens(riderId)
    }

    private fun completeSignIn(json: JsonObject): Answer {
        val signInToken = json.string("signInToken")
        if (signInToken == null || !signInTokens.containsKey(signInToken)) return failure(400, "INVALID_SIGN_IN_TOKEN")
        // A sign-in that links an existing account also carries the code sent for the linking.
        json.getAsJsonObject("linkAccountVerification")?.let { linking ->
            val verification = smsVerifications[linking.string("token")]
            if (verification == null || verification.signInToken != signInToken) {
                return failure(400, "ErrInvalidVerificationToken")
            }
            if (verification.code != linking.string("code")) return failure(400, "ErrInvalidSMSCode")
            smsVerifications.remove(linking.string("token"))
            linkedRiders += signInTokens.getValue(signInToken)
        }
        // A single sign-on completed without linking (the link screen's skip) makes an account of its own.
        val ssoEmail = linkingSignIns.remove(signInToken)
        if (ssoEmail != null && json.getAsJsonObject("linkAccountVerification") == null) {
            signInTokens.remove(signInToken)
            val rider = Rider(UUID.randomUUID().toString(), "", ssoEmail).also { riders[it.id] = it; linkedRiders += it.id }
            return issueTokens(rider.id)
        }
        return issueTokens(signInTokens.remove(signInToken)!!)
    }

    private fun sendSmsCode(json: JsonObject): Answer {
        val countryCode = json.string("countryCode") ?: return failure(400, "ErrInvalidPhoneNumber")
        val number = json.string("phoneNumber")?.filter { it.isDigit() }
        if (number.isNullOrEmpty()) return failure(400, "ErrInvalidPhoneNumber")
        val token = newToken()
        smsVerifications[token] = SmsVerification("$countryCode$number", newSmsCode())
        return Answer(200, mapOf("token" to token))
    }

    private fun verifySmsCode(json: JsonObject): Answer {
        val token = json.string("verificationToken")
        val verification = smsVerifications[token ?: ""] ?: return failure(400, "ErrInvalidVerificationToken")
        if (verification.code != json.string("code")) return failure(400, "ErrInvalidSMSCode")
        smsVerifications.remove(token)
        // A new number becomes a new rider; a known one signs in to its account.
        val rider = riders.values.firstOrNull { it.phone == verification.phone }
            ?: Rider(UUID.randomUUID().toString(), verification.phone, "").also { riders[it.id] = it }
        // An account active on another device is moved here only once the rider confirms it.
        if (rider.activeOnAnotherDevice) {
            deviceActivations[token!!] = rider.id
            return Answer(200, mapOf("verificationStep" to "deviceActivationRequired"))
        }
        if (askForEmail && rider.email.isEmpty()) {
            emailValidations[token!!] = rider.id
            return Answer(200, mapOf("verificationStep" to "emailValidationRequired"))
        }
        // Authorized: the answer carries the rider's authentication token, which the app stores and
        // trades for access tokens (v1/auth/session).
        val authenticationToken = authenticationToken(rider.id, "1")
        return Answer(200, mapOf("verificationStep" to "authorized", "authToken" to authenticationToken))
    }

    /** Moves the rider's account to this device, at most [MAX_DEVICE_CHANGES] times. */
    private fun activateDevice(json: JsonObject): Answer {
        val riderId = deviceActivations[json.string("token") ?: ""] ?: return failure(400, "ErrInvalidVerificationToken")
        val rider = riders.getValue(riderId)
        if (rider.deviceChanges >= MAX_DEVICE_CHANGES) return failure(400, "ErrTooManyDeviceChanges")
        deviceActivations.remove(json.string("token"))
        rider.deviceChanges++
        rider.activeOnAnotherDevice = false
        // The sign-in's provider, as its source names it (the SMS code's, Google's or Klarna's).
        val authenticationToken = authenticationToken(rider.id, mapOf("google" to "8", "klarna" to "9")[json.string("activationSource")] ?: "1")
        return Answer(200, mapOf("authToken" to authenticationToken))
    }

    private fun startAccountLinking(json: JsonObject): Answer {
        val signInToken = json.string("signInToken")
        val riderId = signInTokens[signInToken ?: ""] ?: return failure(400, "INVALID_SIGN_IN_TOKEN")
        val method = json.string("verificationMethod") ?: "sms"
        val token = newToken()
        val rider = riders.getValue(riderId)
        smsVerifications[token] = SmsVerification(if (method == "email") rider.email else rider.phone, newSmsCode(), signInToken)
        return Answer(200, mapOf("linkAccountVerification" to mapOf("token" to token, "type" to method)))
    }

    /** The e-mail address a phone sign-in asked for: kept as the rider's, and the rider is signed in. */
    private fun takeEmail(json: JsonObject): Answer {
        val email = json.string("email")?.trim()
        if (email == null || !email.contains('@')) return failure(400, "ErrInvalidEmail")
        val riderId = emailValidations.remove(json.string("token") ?: "") ?: return failure(400, "ErrInvalidVerificationToken")
        // An address of another account: the app mails a sign-in link (and code) to it.
        if (riders.values.any { it.email == email && it.id != riderId }) return Answer(200, mapOf("verificationStep" to "emailValidationRequired"))
        riders[riderId] = riders.getValue(riderId).copy(email = email)
        val authenticationToken = authenticationToken(riderId, "1")
        return Answer(200, mapOf("verificationStep" to "authorized", "authToken" to authenticationToken))
    }

    private fun sendEmailLink(json: JsonObject): Answer {
        val email = json.string("email")?.trim()
        if (email == null || !email.contains('@')) return failure(400, "ErrInvalidEmail")
        val linkToken = newToken().also { emailLinks[it] = email }
        val session = newToken().also { emailCodes[it] = newSmsCode() to linkToken }
        return Answer(200, mapOf("data" to mapOf("otdAuthToken" to session)))
    }

    /** The code mailed with a link, typed in the app instead of opening the link: gives the link's token. */
    private fun verifyEmailCode(json: JsonObject): Answer {
        val session = json.string("token") ?: ""
        val (code, linkToken) = emailCodes[session] ?: return failure(400, "ErrInvalidOrExpiredEmailCode")
        if (code != json.string("code")) return failure(400, "ErrInvalidOrExpiredEmailCode")
        emailCodes.remove(session)
        return Answer(200, mapOf("data" to mapOf("sms_token" to linkToken)))
    }

    private fun verifyEmailLink(json: JsonObject): Answer {
        val email = emailLinks.remove(json.string("code") ?: "") ?: return failure(400, "ErrInvalidEmailToken")
        // A new address becomes a new rider; a known one signs in to its account.
        val rider = riders.values.firstOrNull { it.email == email }
            ?: Rider(UUID.randomUUID().toString(), "", email).also { riders[it.id] = it }
        val authenticationToken = authenticationToken(rider.id)
        return Answer(200, mapOf("authToken" to authenticationToken))
    }

    private fun signInWithGoogle(json: JsonObject): Answer {
        val email = googleAuthCodes.remove(json.string("authorizationCode") ?: "") ?: return failure(401, "ErrInvalidGoogleAuthCode")
        return singleSignOn(email, "8")
    }

    /** A Klarna sign-in's id token, checked as the Google code is (the path is ours). */
    private fun signInWithKlarna(json: JsonObject): Answer {
        val email = klarnaIdTokens.remove(json.string("idToken") ?: "") ?: return failure(401, "ErrInvalidKlarnaIdToken")
        return singleSignOn(email, "9")
    }

    /** Signs in the account of [email], which a single sign-on (Google, Klarna) vouched for. */
    private fun singleSignOn(email: String, loginProvider: String): Answer {
        // A new address becomes a new rider; a known one signs in to its account.
        // The account the sign-on made or linked comes first.
        val known = riders.values.firstOrNull { it.email == email && it.id in linkedRiders } ?: riders.values.firstOrNull { it.email == email }
        // An account signed up by phone (or by e-mail) and not linked yet: the sign-in links it first,
        // by a code sent to the account's phone, else to its e-mail address.
        if (known != null && known.id !in linkedRiders) {
            val signInToken = newToken().also { signInTokens[it] = known.id; linkingSignIns[it] = email }
            val mask = if (known.phone.isNotEmpty()) mapOf("phoneMask" to "•••" + known.phone.takeLast(4))
                else mapOf("emailMask" to known.email.take(1) + "•••" + known.email.substringAfter('@', "").let { "@$it" })
            return Answer(200, mapOf("verificationStep" to "linkAccount", "signInToken" to signInToken, "accountOnDevice" to mask))
        }
        // An account made by Google sign-in is its own: later Google sign-ins need no linking.
        val rider = known ?: Rider(UUID.randomUUID().toString(), "", email).also { riders[it.id] = it; linkedRiders += it.id }
        // An account active on another device is moved here only once the rider confirms it, as after an SMS code.
        if (rider.activeOnAnotherDevice) {
            val token = newToken().also { deviceActivations[it] = rider.id }
            return Answer(200, mapOf("verificationStep" to "deviceActivationRequired", "deviceActivationToken" to token))
        }
        val authenticationToken = authenticationToken(rider.id, loginProvider)
        return Answer(200, mapOf("verificationStep" to "authorized", "authToken" to authenticationToken, "isNewUser" to (known == null)))
    }

    private fun newSmsCode(): String = (0 until 6).joinToString("") { random.nextInt(10).toString() }

    private fun preRideReservation(json: JsonObject): Answer {
        val zone = zones[json.string("zone_id")] ?: return failure(404, "ZONE_NOT_FOUND")
        json.string("price_promise") ?: return failure(400, "MISSING_PRICE_PROMISE")
        return Answer(
            200,
            mapOf(
                "required" to (zone.reservationAmount > 0),
                "amount" to zone.reservationAmount,
                "currency" to zone.currency,
                // The amount is held on the rider's card as a deposit.
                "reservation_type" to "deposit",
            )
        )
    }

    /** The zone holding the position "latitude,longitude", in the backend's zone model. */
    /** A precheck token for a known zone, a signed JWT that runs out with the access tokens' lifetime. */
    private fun precheckToken(riderId: String, json: JsonObject): Answer {
        if (zones[json.string("zone_id")] == null) return failure(404, "ZONE_NOT_FOUND")
        val expiresAt = now() + accessTokenTtlMillis
        return Answer(200, mapOf("data" to mapOf("refresh_at" to (expiresAt / 1000).toString(), "token" to jwt(riderId, expiresAt))))
    }

    private fun zoneAt(position: String?): Answer {
        val (latitude, longitude) = position?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
            ?.takeIf { it.size == 2 } ?: return failure(400, "INVALID_POSITION")
        // Where zones overlap, the smallest one holding the position is the zone there.
        val zone = zones.values.filter { latitude in it.south..it.north && longitude in it.west..it.east }
            .minByOrNull { (it.north - it.south) * (it.east - it.west) }
            ?: return failure(404, "ZONE_NOT_FOUND")
        return Answer(
            200,
            mapOf(
                "zone" to mapOf(
                    "zoneId" to zone.id,
                    "name" to zone.name,
                    "boundaries" to mapOf(
                        "Lo" to mapOf("latitude" to zone.south, "longitude" to zone.west),
                        "Hi" to mapOf("latitude" to zone.north, "longitude" to zone.east),
                    ),
                    "currency" to zone.currency,
                    "country" to zone.country,
                    "creditsExchangeRate" to 1.0,
                    "parkingMode" to "free-floating",
                    // The types of the zone's vehicles (scooters in a zone holding none).
                    "supportedVehicleCategories" to vehicles.values.filter { it.zoneId == zone.id }.map { it.category }.distinct().sorted().ifEmpty { listOf("scooter") },
                    "isActive" to true,
                    "maxGroupSize" to 0,
                    "batteryBountyThreshold" to 0,
                    "disableSoloToDalriTecSwitch" to false,
                    "parkingGuideFlags" to zone.parkingGuideFlags,
                    "speedConfig" to zone.topSpeedsKmh?.let { (top, beginner) -> mapOf("maxSpeed" to top, "reducedSpeed" to beginner, "speedUnit" to "km/h", "minRequiredRides" to zone.beginnerRides) },
                    "featureFlags" to zone.featureFlags,
                    "navigationConfig" to mapOf("featureFlags" to mapOf(
                        "nearbySpots" to false, "nearbySpotsWithRoutes" to false, "directions" to zone.destinationSearch, "turnByTurn" to false,
                    )),
                )
            )
        )
    }

    private fun startBooking(riderId: String, json: JsonObject): Answer {
        expireBookings()
        val vehicle = vehicles[json.string("vehicleShortId")] ?: return failure(404, "VEHICLE_NOT_FOUND")
        val zoneId = json.string("zoneId")
        if (zoneId != vehicle.zoneId) return failure(400, "WRONG_ZONE")
        if (vehicle.bookedBy != null) return failure(409, "VEHICLE_NOT_AVAILABLE")
        val booking = Booking(
            id = UUID.randomUUID().toString(),
            riderId = riderId,
            vehicleShortId = vehicle.shortId,
            zoneId = vehicle.zoneId,
            pricePromise = json.string("pricePromise").orEmpty(),
            expiresAtMillis = now() + bookingTtlMillis,
        )
        bookings[booking.id] = booking
        vehicle.bookedBy = riderId
        vehicle.bookingId = booking.id
        return Answer(200, mapOf("expires_at" to booking.expiresAtMillis / 1000, "id" to booking.id))
    }

    private fun profile(riderId: String): Answer {
        val rider = riders[riderId] ?: return Answer(404)
        return Answer(
            200,
            mapOf("id" to rider.id, "name" to rider.name, "phone" to rider.phone, "email" to rider.email, "hasAtleastOnePaidRide" to (rider.ridesTaken > 0)),
        )
    }

    /**
     * Deletes the rider and ends its sessions; refused while the rider has a ride that has not
     * ended or a debt not paid. Its bookings are cancelled.
     */
    private fun deleteAccount(riderId: String): Answer {
        if (rentals.values.any { it.riderId == riderId && it.status != "ended" }) return failure(409, "ErrUserHasActiveRide")
        if (payments.owesDebt(riderId)) return failure(409, "ErrUserHasDebt")
        cancelBookings(riderId)
        riders.remove(riderId)
        accessTokens.entries.removeIf { it.value.first == riderId }
        authenticationTokens.entries.removeIf { it.value == riderId }
        return Answer(204)
    }

    private fun updateName(riderId: String, json: JsonObject): Answer {
        val name = json.string("name")?.trim()
        if (name.isNullOrEmpty()) return failure(400, "ErrInvalidName")
        riders.getValue(riderId).name = name
        return profile(riderId)
    }

    /** Reserves the vehicle a precheck was made for: a booking, answered as the reserved rental. */
    private fun reserveRental(riderId: String, json: JsonObject): Answer {
        expireBookings()
        val vehicle = vehicles.values.firstOrNull { it.id == json.string("vehicle_id") } ?: return failure(404, "VEHICLE_NOT_FOUND")
        val pricePromise = json.string("price_promise") ?: return failure(400, "MISSING_PRICE_PROMISE")
        if (vehicle.bookedBy != null) return failure(409, "VEHICLE_NOT_AVAILABLE")
        val booking = Booking(UUID.randomUUID().toString(), riderId, vehicle.shortId, vehicle.zoneId, pricePromise, now() + bookingTtlMillis)
        bookings[booking.id] = booking
        vehicle.bookedBy = riderId
        vehicle.bookingId = booking.id
        return Answer(200, mapOf("data" to mapOf("rental" to rentalJson(booking.id, vehicle, "reserved", booking.expiresAtMillis, now(), pricePromise))))
    }

    /** A rental as the rentals calls describe it; times in ISO-8601. */
    private fun rentalJson(id: String, vehicle: Vehicle, status: String, expiresAtMillis: Long?, startedAtMillis: Long, pricePromise: String) = mapOf(
        "id" to id,
        "vehicle" to mapOf(
            "id" to vehicle.id,
            "short_name" to vehicle.shortId,
            "category" to vehicle.category,
            "latitude" to vehicle.latitude,
            "longitude" to vehicle.longitude,
            "battery" to vehicle.battery,
        ),
        "status" to status,
        "ride_type" to "solo",
        "expires_at" to expiresAtMillis?.let { java.time.Instant.ofEpochMilli(it).toString() },
        "started_at" to java.time.Instant.ofEpochMilli(startedAtMillis).toString(),
        "price_promise" to pricePromise,
    )

    /**
     * Starts a rental: of the rider's booking [bookingId] when given (the booking ends), else of the
     * free vehicle named in the request.
     */
    private fun startRental(riderId: String, json: JsonObject, bookingId: String?): Answer {
        expireBookings()
        val vehicle = vehicles.values.firstOrNull { it.id == json.string("vehicle_id") } ?: return failure(404, "VEHICLE_NOT_FOUND")
        val pricePromise = json.string("price_promise") ?: return failure(400, "MISSING_PRICE_PROMISE")
        // A zone asking the child seat confirmation starts no ride the rider has not confirmed (the code is ours).
        if (zones[vehicle.zoneId]?.childSeatSafetyConfirmation == true && json.get("child_seat_safety_confirmed")?.asBoolean != true) {
            return failure(400, "CHILD_SEAT_SAFETY_NOT_CONFIRMED")
        }
        val booking = if (bookingId != null) {
            bookings[bookingId]?.takeIf { it.riderId == riderId && it.vehicleShortId == vehicle.shortId }
                ?: return failure(404, "BOOKING_NOT_FOUND")
        } else if (vehicle.bookedBy != null) {
            return failure(409, "ErrVehicleNotAvailable")
        } else null
        // A zone asking a pre-authorization takes its deposit first. One the rider must confirm leaves the ride
        // unstarted: the answer carries what the provider needs (under "payload"), and the app starts again once paid.
        val zone = zones[vehicle.zoneId]
        if (zone?.preAuthorization == true) payments.depositForStart(riderId, zone.id, json)?.let { (code, body) ->
            return if (code == 200) Answer(200, mapOf("data" to mapOf("payload" to body))) else Answer(code, body)
        }
        booking?.let { bookings.remove(it.id) }
        val rental = Rental(UUID.randomUUID().toString(), riderId, vehicle.shortId, pricePromise, now(), profileType = payments.defaultProfileType(riderId))
        rentals[rental.id] = rental
        vehicle.bookedBy = riderId
        vehicle.bookingId = rental.id
        return Answer(200, mapOf("data" to mapOf("rental" to rentalJson(rental.id, vehicle, rental.status, null, rental.startedAtMillis, pricePromise))))
    }

    /** The rider's activity score: every ride taken counts as a good ride and a point. */
    private fun activityScore(riderId: String): Answer {
        val rider = riders.getValue(riderId)
        return Answer(
            200,
            mapOf(
                "score" to rider.activityScore,
                "current_points" to rider.ridesTaken,
                "good_rides" to rider.ridesTaken,
                "bad_rides_breakdown" to mapOf("abandoned_vehicle" to 0, "bad_parking" to 0, "bad_photo" to 0, "no_photo" to 0),
                "badges" to emptyList<Any>(),
                "favorite_areas" to rider.fastTrackAreas?.let { com.google.gson.JsonParser.parseString(it) },
            )
        )
    }

    private fun activityScoreConfiguration(zone: Zone) = Answer(
        200,
        mapOf(
            "mode" to zone.activityScoreMode,
            "assessment_min_thresholds" to mapOf("ok" to 0.3, "great" to 0.9),
            "required_points" to 20,
            "min_rides" to 5,
            "start_time" to "0",
            "badges" to mapOf("fast_track_min_rides_monthly" to zone.fastTrackMinRidesMonthly, "fast_track_min_activity_score" to zone.fastTrackMinActivityScore),
        )
    )

    /** Hands the rider the reward waiting for it, once. */
    private fun claimReward(riderId: String): Answer {
        val rider = riders.getValue(riderId)
        val (type, amount) = rider.reward ?: return failure(409, "NO_REWARD_TO_CLAIM")
        rider.reward = null
        return Answer(200, mapOf("type" to type, "amount" to amount))
    }

    /** Moves the rider's rental [rentalId] from the status [from] to [to] (a pause or a resume). */
    private fun changeRental(riderId: String, rentalId: String?, from: String, to: String): Answer {
        val rental = rentals[rentalId ?: ""]?.takeIf { it.riderId == riderId } ?: return failure(404, "RENTAL_NOT_FOUND")
        if (rental.status != from) return failure(409, "RENTAL_NOT_${from.uppercase()}")
        rental.status = to
        val vehicle = vehicles.getValue(rental.vehicleShortId)
        return Answer(200, mapOf("data" to mapOf("rental" to rentalJson(rental.id, vehicle, rental.status, null, rental.startedAtMillis, rental.pricePromise))))
    }

    /** Ends the rider's running rental [rentalId]: the vehicle is free again and the ride counts. */
    private fun endRental(riderId: String, rentalId: String?): Answer {
        val rental = rentals[rentalId ?: ""]?.takeIf { it.riderId == riderId && it.status != "ended" }
            ?: return failure(404, "RENTAL_NOT_FOUND")
        rental.status = "ended"
        rental.endedAtMillis = now()
        vehicles[rental.vehicleShortId]?.takeIf { it.bookingId == rental.id }?.apply {
            bookedBy = null
            bookingId = null
        }
        riders[riderId]?.let { it.ridesTaken++ }
        // A shared trip ends with the ride, where the vehicle stands.
        safetyEvents[rental.id]?.apply { positions += vehiclePosition(rental, rental.endedAtMillis!!); endedAt = positions.last().timestamp }
        return Answer(204)
    }

    /**
     * Ends the rider's ride under way (riding or paused) where the rider stands: the rental ends as
     * [endRental] ends it, and the answer holds the completed ride's details: times in ISO-8601,
     * positions as [latitude, longitude], the cost of the zone's unlock fee and started minutes.
     */
    private fun endRideSession(riderId: String, json: JsonObject): Answer {
        val rental = rentals.values.firstOrNull { it.riderId == riderId && (it.status == "riding" || it.status == "paused") }
            ?: return failure(404, "RIDE_NOT_FOUND")
        val location = json.getAsJsonObject("location") ?: return failure(400, "INVALID_POSITION")
        val end = listOf(location.get("lat")?.asDouble ?: return failure(400, "INVALID_POSITION"), location.get("lng")?.asDouble ?: return failure(400, "INVALID_POSITION"))
        val vehicle = vehicles.getValue(rental.vehicleShortId)
        val zone = zones.getValue(vehicle.zoneId)
        rental.vpsRole = json.get("vpsRole")?.takeIf { it.isJsonPrimitive }?.asString
        endRental(riderId, rental.id)
        val endedAt = rental.endedAtMillis!!
        val minutes = ((endedAt - rental.startedAtMillis + 59_999) / 60_000).toInt()
        val rider = riders.getValue(riderId)
        val method = payments.profilesOf(riderId).flatMap { it.methods }.firstOrNull { it.default }
        return Answer(200, mapOf("data" to mapOf(
            "id" to rental.id,
            "vehicleId" to vehicle.id,
            "vehicleShort" to vehicle.shortId,
            "startTime" to java.time.Instant.ofEpochMilli(rental.startedAtMillis).toString(),
            "end" to java.time.Instant.ofEpochMilli(endedAt).toString(),
            "startLoc" to listOf(vehicle.latitude, vehicle.longitude),
            "endLoc" to end,
            "zoneId" to zone.id,
            "lockCount" to 0,
            "manualEnd" to true,
            "refundedDueToBadRide" to false,
            "parkingSnapshotMode" to zone.parkingPhoto,
            "pricePromise" to rental.pricePromise,
            "vat" to 0f,
            "vatFormatted" to "0%",
            "minuteCount" to minutes,
            "perMinuteCost" to zone.perMinuteCost,
            "startCost" to zone.unlockFee,
            "company" to "",
            "orgnr" to "",
            "currency" to zone.currency,
            "paymentMethodBrand" to method?.brand.orEmpty(),
            "paymentMethodInfo" to method?.hint.orEmpty(),
            "paymentProfileType" to rental.profileType,
            "receiptLink" to "${baseUrl}v1/receipts/${rental.id}",
            "cost" to zone.unlockFee + minutes * zone.perMinuteCost,
            "credit" to 0,
            "vatAmount" to 0,
            "discount" to 0,
            "totalRideCount" to rider.ridesTaken,
            // A zone asking for a parking photo gives the address to upload it to.
            "photoUploadURL" to zone.parkingPhoto?.takeIf { it != "off" }?.let { parkingPhotoUrl(newParkingPhoto(riderId, rental.id)) },
        )))
    }

    /** Cancels the rider's booking [bookingId]; another rider's or an unknown one is not found. */
    private fun cancelBooking(riderId: String, bookingId: String): Answer {
        val booking = bookings[bookingId]?.takeIf { it.riderId == riderId } ?: return failure(404, "BOOKING_NOT_FOUND")
        endBooking(booking)
        return Answer(204)
    }

    private fun cancelBookings(riderId: String): Answer {
        bookings.values.filter { it.riderId == riderId }.forEach(::endBooking)
        return Answer(204)
    }

    private fun expireBookings() {
        bookings.values.filter { it.expiresAtMillis <= now() }.forEach(::endBooking)
    }

    /** A booking cancelled or run out: its vehicle is free again and the parking spot reserved for it is released. */
    private fun endBooking(booking: Booking) {
        bookings.remove(booking.id)
        vehicles[booking.vehicleShortId]?.takeIf { it.bookingId == booking.id }?.apply {
            bookedBy = null
            bookingId = null
        }
        parkingSpots.values.forEach { it.rentalIds.remove(booking.id) }
    }

    private fun reserveParkingSpot(json: JsonObject): Answer {
        val spot = parkingSpots[json.string("parking_spot_id")] ?: return failure(404, "PARKING_SPOT_NOT_FOUND")
        val rentalIds = json.getAsJsonArray("rental_ids")?.map { it.asString }.orEmpty()
        if (rentalIds.isEmpty()) return failure(400, "NO_RENTALS")
        val adding = rentalIds.filterNot { it in spot.rentalIds }
        if (spot.rentalIds.size + adding.size > spot.capacity) return failure(409, "PARKING_SPOT_FULL")
        spot.rentalIds += adding
        return Answer(204)
    }

    // --- ride modes ---

    /** The zone's ride modes page for the vehicle type, the rider's pick (else the default) selected. */
    private fun rideModesPage(riderId: String, query: Map<String, String>): Answer {
        val zoneId = query["zone_id"] ?: return failure(400, "ZONE_REQUIRED")
        val type = query["vehicle_type"].orEmpty()
        val page = rideModes[zoneId to type] ?: return failure(404, "RIDE_MODES_NOT_FOUND")
        val selected = selectedRideModes[Triple(riderId, zoneId, type)] ?: page.modes.firstOrNull { !it.disabled }?.key
        val options = page.modes.map { mode ->
            val state = when {
                mode.disabled -> "disabled"
                mode.key == selected -> "selected"
                else -> "selectable"
            }
            mapOf("key" to mode.key, "title" to mode.title, "speed" to mode.speed, "state" to state)
        }
        return Answer(200, mapOf("title" to page.title, "subtitle" to page.subtitle, "options" to options))
    }

    private fun selectRideMode(riderId: String, query: Map<String, String>): Answer {
        val zoneId = query["zone_id"] ?: return failure(400, "ZONE_REQUIRED")
        val type = query["vehicle_type"].orEmpty()
        val mode = rideModes[zoneId to type]?.modes?.firstOrNull { it.key == query["mode"] }
            ?: return failure(404, "RIDE_MODE_NOT_FOUND")
        if (mode.disabled) return failure(400, "RIDE_MODE_DISABLED")
        selectedRideModes[Triple(riderId, zoneId, type)] = mode.key
        return Answer(204)
    }

    /** A ride under way as the ride session calls describe it; its start in epoch seconds. */
    private fun rideSessionJson(rental: Rental) = mapOf(
        "id" to rental.id,
        "vehicleId" to vehicles[rental.vehicleShortId]?.id,
        "startTimeInSec" to rental.startedAtMillis / 1000,
        "zoneId" to vehicles[rental.vehicleShortId]?.zoneId,
    )

    /** The rider's ride now: the rental under way (riding or paused) and the booking the rider holds. */
    private fun currentRide(riderId: String): Answer {
        expireBookings()
        val ride = rentals.values.firstOrNull { it.riderId == riderId && (it.status == "riding" || it.status == "paused") }
        val booking = bookings.values.firstOrNull { it.riderId == riderId }?.let { booking ->
            vehicles[booking.vehicleShortId]?.let { vehicle ->
                mapOf(
                    "id" to booking.id,
                    "expiresAtSec" to booking.expiresAtMillis / 1000,
                    "expiresAt" to booking.expiresAtMillis / 1000,
                    "vehicleShortID" to vehicle.shortId,
                    "pricePromise" to booking.pricePromise,
                    "vehicle" to vehicleJson(vehicle),
                )
            }
        }
        val twinRide = riders[riderId]?.twinRideSuspect?.let { (rideId, timestamp) -> mapOf("rideId" to rideId, "timestamp" to timestamp) }
        return Answer(200, mapOf("data" to mapOf("activeRide" to ride?.let { rideSessionJson(it) }, "booking" to booking,
            "group" to groupRidesOf(riderId).map(::groupRideJson), "twinRideSuspect" to twinRide)))
    }

    // --- group rides: vehicles prechecked for the rider's group, their rides, ending them all ---

    /** Prechecks the vehicle with the code [named] for the rider's group ride: the vehicle and a price promise, or why not. */
    private fun groupPrecheck(riderId: String, named: String): Answer {
        expireBookings()
        // Refusals come as 400/409 with their code (the app reads no code from a 404).
        val vehicle = vehicles.values.firstOrNull { it.id == named || it.shortId.equals(named, ignoreCase = true) } ?: return failure(400, "ErrVehicleNotFound")
        if (vehicle.bookedBy != null && vehicle.bookedBy != riderId) return failure(409, "ErrVehicleNotAvailable")
        val zone = zones[vehicle.zoneId] ?: return failure(404, "ErrZoneAsleep")
        return Answer(200, mapOf("data" to mapOf(
            "pricePromise" to pricePromise(riderId, zone, passApplied = false),
            "vehicle" to mapOf(
                "vehicleShortID" to vehicle.shortId,
                "category" to vehicle.category,
                "batteryRange" to mapOf("level" to batteryLevel(vehicle.battery), "range" to vehicle.battery * 40 / 100),
                "lockStatus" to if (vehicle.locked) "locked" else "unlocked",
                "location" to mapOf("latitude" to vehicle.latitude, "longitude" to vehicle.longitude),
            ),
            "requireChildSeatSafetyConfirmation" to zone.childSeatSafetyConfirmation,
            "drunkRide" to zone.reactionTest,
        )))
    }

    /** Starts the ride of a prechecked vehicle in the rider's group: the rider hosts the first, the others are guests' rides. */
    private fun startGroupRide(riderId: String, named: String, json: JsonObject): Answer {
        expireBookings()
        val vehicle = vehicles.values.firstOrNull { it.id == named || it.shortId == named } ?: return failure(404, "ErrVehicleNotFound")
        val pricePromise = json.string("pricePromise") ?: return failure(400, "MISSING_PRICE_PROMISE")
        if (vehicle.bookedBy != null) return failure(409, "ErrVehicleNotAvailable")
        val role = if (groupRidesOf(riderId).isEmpty()) "host" else "guest"
        val rental = Rental(UUID.randomUUID().toString(), riderId, vehicle.shortId, pricePromise, now(), groupRole = role, profileType = payments.defaultProfileType(riderId))
        rentals[rental.id] = rental
        vehicle.bookedBy = riderId
        vehicle.bookingId = rental.id
        return Answer(200, emptyMap<String, Any>())
    }

    /** Ends every ride of the rider's group: the rides as they were, and no parking photo asked for. */
    private fun endAllGroupRides(riderId: String): Answer {
        val rides = groupRidesOf(riderId).ifEmpty { return failure(404, "RIDE_NOT_FOUND") }
        val group = rides.map(::groupRideJson)
        rides.forEach { endRental(riderId, it.id) }
        return Answer(200, mapOf("group" to group, "photoUploadURL" to null, "parkingSnapshotMode" to "off"))
    }

    private fun groupRidesOf(riderId: String) = rentals.values.filter { it.riderId == riderId && it.groupRole != null && it.status != "ended" }

    private fun groupRideJson(rental: Rental): Map<String, Any?> {
        val vehicle = vehicles.getValue(rental.vehicleShortId)
        return mapOf(
            "rideType" to rental.groupRole,
            "vehicleShortID" to vehicle.shortId,
            "startTimeInSec" to rental.startedAtMillis / 1000,
            "vehicleCategory" to vehicle.category,
            "lockStatus" to if (rental.status == "paused") "locked" else "unlocked",
            "error" to null,
            "vehicleLocation" to mapOf("latitude" to vehicle.latitude, "longitude" to vehicle.longitude),
            "vehicleID" to vehicle.id,
            "rideID" to rental.id,
        )
    }

    /** The parking assessments ending the rider's rental [rentalId] in [zoneId] asks for, from the zone's parking photo setting. */
    private fun parkingConfiguration(riderId: String, zoneId: String?, rentalId: String?): Answer {
        val zone = zones[zoneId ?: ""] ?: return failure(404, "ZONE_NOT_FOUND")
        val rental = rentals[rentalId ?: ""]?.takeIf { it.riderId == riderId } ?: return failure(404, "RENTAL_NOT_FOUND")
        val flows = zone.parkingPhoto?.let { mode ->
            val position = if (mode == "mandatory") "before_end_ride" else "after_end_ride"
            // A VPS scan's mode is its role (primary, additional or gps_fallback): a zone's VPS check is its primary one.
            val assessmentMode = if (zone.parkingAssessment == "vps") "primary" else mode
            // A parking photo's assessment gives the address to upload it to (config url, which the app hands the photo screen as upload_url).
            val config = if (zone.parkingAssessment == "parking_photo") mapOf("mode" to assessmentMode, "url" to parkingPhotoUrl(newParkingPhoto(riderId, rental.id))) else mapOf("mode" to assessmentMode)
            listOf(mapOf("position" to position, "assessments" to listOf(mapOf("type" to zone.parkingAssessment, "ordinal" to 0, "config" to config))))
        }.orEmpty()
        return Answer(200, mapOf("flows" to flows, "is_fast_track_area" to false, "parking_rules" to emptyList<String>()))
    }

    private fun releaseParkingSpots(json: JsonObject): Answer {
        val rentalIds = json.getAsJsonArray("rental_ids")?.map { it.asString }.orEmpty().toSet()
        parkingSpots.values.forEach { it.rentalIds.removeAll(rentalIds) }
        return Answer(204)
    }

    // --- the rider's vehicles: reading them, their locks, finding them, prechecks ---

    /** The vehicle reads: /v1/vehicles/current, /v1/vehicles/{id} and /v1/vehicles/{id}/cable-lock. */
    private fun isVehicleReadPath(path: String): Boolean {
        val parts = path.removePrefix("/v1/vehicles/").split('/')
        return path.startsWith("/v1/vehicles/") && path != "/v1/vehicles/precheck" &&
            (parts.size == 1 || (parts.size == 2 && parts[1] == "cable-lock" && parts[0] != "current"))
    }

    /** The zone of /v1/zones/{zoneId}/vehicles; null for any other path. */
    /** The ride id of GET v1/rides/{id}/share. */
    private fun rideShareTarget(path: String): String? =
        path.removePrefix("/v1/rides/").takeIf { it != path && it.endsWith("/share") }?.removeSuffix("/share")?.takeIf { it.isNotEmpty() && '/' !in it }

    /** The ride id of GET v1/rides/{id}/summary. */
    private fun rideSummaryTarget(path: String): String? =
        path.removePrefix("/v1/rides/").takeIf { it != path && it.endsWith("/summary") }?.removeSuffix("/summary")?.takeIf { it.isNotEmpty() && '/' !in it }

    /** The summary page of the rider's own ended rental: its minutes and price at the zone's fees; any other is not found. */
    private fun rideSummary(riderId: String, rentalId: String): Answer {
        val rental = rentals[rentalId]?.takeIf { it.riderId == riderId && it.status == "ended" } ?: return failure(404, "RENTAL_NOT_FOUND")
        val zone = zones.getValue(vehicles.getValue(rental.vehicleShortId).zoneId)
        val minutes = ((rental.endedAtMillis!! - rental.startedAtMillis + 59_999) / 60_000).toInt()
        val cents = zone.unlockFee + minutes * zone.perMinuteCost
        val price = "%d.%02d %s".format(cents / 100, cents % 100, zone.currency)
        return Answer(200, mapOf("data" to mapOf("title" to "Ride summary", "summary" to mapOf("pricing" to mapOf("price" to price)))))
    }

    /**
     * The trip link of the rider's own rental [rentalId] (the app's trip deep link); another rider's or an unknown one is not
     * found. Sharing makes the ride's safety event (its id the ride's, which the link names), started where the vehicle stands.
     */
    private fun rideShareLink(riderId: String, rentalId: String): Answer =
        rentals[rentalId]?.takeIf { it.riderId == riderId }
            ?.let {
                safetyEvents.computeIfAbsent(it.id) { id -> SafetyEvent(id, riderId, mutableListOf(vehiclePosition(it, it.startedAtMillis))) }
                Answer(200, mapOf("deep_link" to "https://open.app.example/trip/${it.id}"))
            }
            ?: failure(404, "RENTAL_NOT_FOUND")

    /** Where the vehicle of [rental] stands, at [atMillis]. */
    private fun vehiclePosition(rental: Rental, atMillis: Long): Position =
        vehicles.getValue(rental.vehicleShortId).let { Position(it.latitude, it.longitude, java.time.Instant.ofEpochMilli(atMillis).toString()) }

    /** The id of GET v1/safetyevents/{id} (the live stream is v1/safetyevents/sos/{id}). */
    private fun safetyEventTarget(path: String): String? =
        path.removePrefix("/v1/safetyevents/").takeIf { it != path && it.isNotEmpty() && '/' !in it }

    /**
     * Where and when the shared trip [id] started (its first position) and, once it is over, ended
     * (its last one). Any signed-in rider may read it, as the trip's link is shared.
     */
    private fun safetyEventState(id: String): Answer {
        val event = safetyEvents[id] ?: return failure(404, "SAFETY_EVENT_NOT_FOUND")
        val first = event.positions.firstOrNull()
        val last = event.positions.lastOrNull()?.takeIf { event.endedAt != null }
        return Answer(200, mapOf(
            "started_at" to first?.timestamp,
            "start_location" to first?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude) },
            "ended_at" to event.endedAt,
            "end_location" to last?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude) },
        ))
    }

    /**
     * A page (query offset, limit; 20 unless given) of the rider's ended rentals, latest first, as
     * completed ride details; every ride here is paid from the personal profile, so a
     * payment_profile_type other than "personal" gets none. Both positions are where the vehicle stands.
     */
    private fun ridesHistory(riderId: String, query: Map<String, String>): Answer {
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: 20
        val profileType = query["payment_profile_type"]
        val ended = rentals.values.filter { it.riderId == riderId && it.status == "ended" && (profileType == null || profileType == it.profileType) }
            .sortedByDescending { it.endedAtMillis }
        val page = ended.drop(offset).take(limit).map { rental ->
            val vehicle = vehicles.getValue(rental.vehicleShortId)
            val zone = zones.getValue(vehicle.zoneId)
            val endedAt = rental.endedAtMillis!!
            val minutes = ((endedAt - rental.startedAtMillis + 59_999) / 60_000).toInt()
            mapOf(
                "id" to rental.id, "vehicleId" to vehicle.id, "vehicleShort" to vehicle.shortId,
                "startTime" to java.time.Instant.ofEpochMilli(rental.startedAtMillis).toString(),
                "end" to java.time.Instant.ofEpochMilli(endedAt).toString(),
                "startLoc" to listOf(vehicle.latitude, vehicle.longitude), "endLoc" to listOf(vehicle.latitude, vehicle.longitude),
                "zoneId" to zone.id, "lockCount" to 0, "manualEnd" to true, "refundedDueToBadRide" to false,
                "parkingSnapshotMode" to zone.parkingPhoto, "pricePromise" to rental.pricePromise,
                "vat" to 0f, "vatFormatted" to "0%", "minuteCount" to minutes, "perMinuteCost" to zone.perMinuteCost,
                "startCost" to zone.unlockFee, "company" to "", "orgnr" to "", "currency" to zone.currency,
                "paymentMethodBrand" to "", "paymentMethodInfo" to "", "paymentProfileType" to rental.profileType,
                "receiptLink" to "${baseUrl}v1/receipts/${rental.id}", "cost" to zone.unlockFee + minutes * zone.perMinuteCost,
                "credit" to 0, "vatAmount" to 0, "discount" to 0,
            )
        }
        return Answer(200, mapOf("data" to page, "limit" to limit, "offset" to offset))
    }

    /** The receipt id of GET v1/receipts/{id}. */
    private fun receiptTarget(path: String): String? =
        path.removePrefix("/v1/receipts/").takeIf { it != path && it.isNotEmpty() && '/' !in it }

    /**
     * The receipt of the rider's ended rental [rentalId], laid out for its screen: the vehicle and the
     * ride's length in whole minutes, a PDF download, an e-mail and a help action. A rental still running has none.
     */
    private fun receipt(riderId: String, rentalId: String): Answer {
        val rental = rentals[rentalId]?.takeIf { it.riderId == riderId && it.status == "ended" } ?: return failure(404, "RECEIPT_NOT_FOUND")
        val minutes = ((rental.endedAtMillis ?: now()) - rental.startedAtMillis) / 60_000
        fun text(content: String, vararg styles: String) = listOf(mapOf("content" to content, "styles" to styles.toList()))
        return Answer(200, mapOf("data" to mapOf(
            "title" to text("Ride receipt"),
            "sections" to listOf(mapOf("name" to text("Ride"), "rows" to listOf(
                mapOf("type" to "text", "leading" to text("Vehicle"), "trailing" to text(rental.vehicleShortId)),
                mapOf("type" to "summary", "leading" to text("Duration", "bold"), "trailing" to text("$minutes min", "bold")),
            ))),
            "actions" to listOf(
                mapOf("icon" to "download", "text" to text("Download PDF"), "type" to "download", "data" to mapOf("url" to "${baseUrl}v1/receipts/$rentalId/pdf"), "enabled" to true),
                mapOf("icon" to "email", "text" to text("Send by e-mail"), "type" to "email_pdf", "enabled" to true),
                mapOf("icon" to "help", "text" to text("Get help"), "type" to "get_help", "enabled" to true),
            ),
        )))
    }

    private fun zoneVehiclesTarget(path: String): String? =
        path.removePrefix("/v1/zones/").takeIf { it != path && it.endsWith("/vehicles") }?.removeSuffix("/vehicles")?.takeIf { '/' !in it }

    /**
     * The zone's vehicles riders may take (none booked by another rider or in a rental), as one
     * group sharing the zone's price promise; [vehicleIds] (comma-separated) narrows them.
     */
    private fun zoneVehicles(riderId: String, zoneId: String, vehicleIds: String?): Answer {
        expireBookings()
        val zone = zones[zoneId] ?: return failure(404, "ZONE_NOT_FOUND")
        val wanted = vehicleIds?.let { java.net.URLDecoder.decode(it, "UTF-8").split(',').toSet() }
        val ridden = rentals.values.filter { it.status != "ended" }.map { it.vehicleShortId }.toSet()
        val shown = vehicles.values.filter {
            it.zoneId == zoneId && (it.bookedBy == null || it.bookedBy == riderId) && it.shortId !in ridden &&
                (wanted == null || it.id in wanted)
        }
        val group = mapOf(
            "price_token" to pricePromise(riderId, zone, passApplied = false),
            "group_type" to "regular",
            "vehicles" to shown.map { vehicle ->
                mapOf(
                    "id" to vehicle.id,
                    "short" to vehicle.shortId,
                    "category" to vehicle.category,
                    "location" to mapOf("latitude" to vehicle.latitude, "longitude" to vehicle.longitude),
                    "battery" to vehicle.battery,
                    "zone_id" to vehicle.zoneId,
                    "lock" to mapOf("status" to if (vehicle.locked) "locked" else "unlocked", "type" to vehicle.lockType),
                    "rider_rebalance" to false,
                )
            },
        )
        return Answer(200, mapOf("data" to mapOf("vehicle_groups" to listOf(group))))
    }

    /** The vehicle of the rider's running or paused rental, else of the rider's booking. */
    private fun currentVehicle(riderId: String): Vehicle? {
        expireBookings()
        val rental = rentals.values.firstOrNull { it.riderId == riderId && it.status != "ended" }
        val shortId = rental?.vehicleShortId ?: bookings.values.firstOrNull { it.riderId == riderId }?.vehicleShortId
        return shortId?.let { vehicles[it] }
    }

    /** The calls on one vehicle, /v1/vehicles/{id or "current"}[/...]; null for any other path. */
    private fun vehicleCall(riderId: String, path: String, json: JsonObject): Answer? {
        if (!path.startsWith("/v1/vehicles/") && !(path.startsWith("/v1/bookings/") && path.endsWith("/unlock"))) return null
        if (path.startsWith("/v1/bookings/")) {
            // Unlocks the vehicle of the rider's booking, to start the ride.
            val bookingId = path.removePrefix("/v1/bookings/").removeSuffix("/unlock")
            expireBookings()
            val booking = bookings[bookingId]?.takeIf { it.riderId == riderId } ?: return failure(404, "BOOKING_NOT_FOUND")
            vehicles.getValue(booking.vehicleShortId).locked = false
            return Answer(204)
        }
        val parts = path.removePrefix("/v1/vehicles/").split('/')
        val vehicle = if (parts[0] == "current") {
            currentVehicle(riderId) ?: return failure(404, "NO_CURRENT_VEHICLE")
        } else {
            vehicles.values.firstOrNull { it.id == parts[0] } ?: return failure(404, "VEHICLE_NOT_FOUND")
        }
        return when (parts.drop(1).joinToString("/")) {
            "" -> Answer(200, vehicleJson(vehicle))
            "lock" -> Answer(204).also { vehicle.locked = true }
            "unlock" -> Answer(204).also { vehicle.locked = false }
            // The lock closes when the rider ends the ride; preparing it needs a ride on the vehicle.
            "prepare-lock" -> Answer(204)
            "cable-lock" -> if (vehicle.hasCableLock) Answer(200, mapOf("locked" to vehicle.cableLocked)) else failure(409, "NO_CABLE_LOCK")
            "cable-lock/disarm" -> if (vehicle.hasCableLock) Answer(204).also { vehicle.cableLocked = false } else failure(409, "NO_CABLE_LOCK")
            "find" -> Answer(204).also { vehicle.soundsPlayed++ }
            else -> null
        }
    }

    /** A vehicle as the vehicle calls describe it. */
    private fun vehicleJson(vehicle: Vehicle) = mapOf(
        "id" to vehicle.id,
        "shortId" to vehicle.shortId,
        "zoneId" to vehicle.zoneId,
        "battery" to vehicle.battery,
        // Range in kilometres, roughly 40 on a full battery.
        "battery_range" to mapOf("level" to batteryLevel(vehicle.battery), "range" to vehicle.battery * 40 / 100),
        "category" to vehicle.category,
        "lock" to mapOf("status" to if (vehicle.locked) "locked" else "unlocked", "type" to vehicle.lockType),
        "location" to mapOf("latitude" to vehicle.latitude, "longitude" to vehicle.longitude),
        "peripheral" to mapOf(
            "cableLock" to if (vehicle.hasCableLock) mapOf("status" to if (vehicle.cableLocked) "locked" else "unlocked") else null,
            "helmet" to vehicle.helmetLocked?.let { mapOf("status" to if (it) "locked" else "unlocked") },
        ),
        "hasCableLock" to vehicle.hasCableLock,
        "rider_rebalance" to false,
    )

    private fun batteryLevel(battery: Int) = when {
        battery < 25 -> "low"
        battery < 60 -> "good"
        else -> "great"
    }

    /**
     * Checks the rider can ride the vehicle named by id or short id (in the zone, when one is
     * given): the answer carries a signed price promise with the zone's prices. A vehicle another
     * rider holds is not available; with no vehicle found the answer suggests none.
     */
    private fun precheckVehicle(riderId: String, json: JsonObject): Answer {
        expireBookings()
        val named = json.string("vehicle_id") ?: return failure(400, "VEHICLE_REQUIRED")
        val vehicle = vehicles.values.firstOrNull { it.id == named || it.shortId == named } ?: return failure(404, "VEHICLE_NOT_FOUND")
        json.string("zone_id")?.let { if (it != vehicle.zoneId) return failure(400, "WRONG_ZONE") }
        if (vehicle.bookedBy != null && vehicle.bookedBy != riderId) return failure(409, "VEHICLE_NOT_AVAILABLE")
        val zone = zones[vehicle.zoneId] ?: return failure(404, "ZONE_NOT_FOUND")
        val pricePromise = pricePromise(riderId, zone, passApplied = json.string("payment_type") == "pass" && json.get("apply_pass")?.asBoolean == true)
        val payload = mapOf(
            "price_promise" to pricePromise,
            "vehicle" to vehicleJson(vehicle),
            "reservation" to null,
            "reservation_duration_sec" to bookingTtlMillis / 1000,
            "require_child_seat_safety_confirmation" to zone.childSeatSafetyConfirmation,
            "drunk_ride" to zone.reactionTest,
        )
        return Answer(200, mapOf("preride_data" to payload))
    }

    /**
     * Prechecks the vehicle whose code the rider scanned or typed ("input"), in the zone named: the
     * answer carries the precheck's id, the vehicle, a signed price promise and the ride's features.
     */
    private fun precheckRideCode(riderId: String, json: JsonObject): Answer {
        expireBookings()
        // Codes are matched whatever their case (the app's link router hands them on lowercased).
        val vehicle = vehicles.values.firstOrNull { it.shortId.equals(json.string("input"), ignoreCase = true) } ?: return failure(404, "VEHICLE_NOT_FOUND")
        return precheckOf(riderId, vehicle, json.string("zone_id"))
    }

    /**
     * Prechecks the vehicle the rider tapped on the map: the free vehicle of the zone nearest the
     * tapped point, within what a marker covers at that zoom (about 40 m at zoom 16, doubling with
     * each zoom level out).
     */
    private fun precheckAtMarker(riderId: String, json: JsonObject): Answer {
        expireBookings()
        val latitude = json.get("latitude")?.asDouble ?: return failure(400, "INVALID_POSITION")
        val longitude = json.get("longitude")?.asDouble ?: return failure(400, "INVALID_POSITION")
        val zoom = json.get("zoom_level")?.asDouble ?: 16.0
        val reach = 40.0 * Math.pow(2.0, 16.0 - zoom)
        val vehicle = vehicles.values
            .filter { it.zoneId == json.string("zone_id") && (it.bookedBy == null || it.bookedBy == riderId) }
            .map { it to metresBetween(latitude, longitude, it.latitude, it.longitude) }
            .filter { (_, distance) -> distance <= reach }
            .minByOrNull { (_, distance) -> distance }?.first
            ?: return failure(404, "VEHICLE_NOT_FOUND")
        return precheckOf(riderId, vehicle, json.string("zone_id"))
    }

    /** The distance between two positions in metres (an equirectangular approximation). */
    private fun metresBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2))
        val y = Math.toRadians(lat2 - lat1)
        return Math.sqrt(x * x + y * y) * 6_371_000.0
    }

    /** The precheck answer for [vehicle] in the zone [zoneId]; a vehicle another rider holds is refused under the code the resolver reads. */
    private fun precheckOf(riderId: String, vehicle: Vehicle, zoneId: String?): Answer {
        if (zoneId != vehicle.zoneId) return failure(400, "WRONG_ZONE")
        if (vehicle.bookedBy != null && vehicle.bookedBy != riderId) return failure(409, "ErrVehicleNotAvailable")
        val zone = zones[vehicle.zoneId] ?: return failure(404, "ZONE_NOT_FOUND")
        val data = mapOf(
            "id" to UUID.randomUUID().toString(),
            "vehicle" to mapOf(
                "id" to vehicle.id,
                "short" to vehicle.shortId,
                "category" to vehicle.category,
                "battery" to vehicle.battery,
                "battery_range" to mapOf("level" to batteryLevel(vehicle.battery), "range" to vehicle.battery * 40 / 100),
                "latitude" to vehicle.latitude,
                "longitude" to vehicle.longitude,
                "features" to emptyList<String>(),
            ),
            "pricing" to mapOf("price_promise" to pricePromise(riderId, zone, passApplied = false)),
            // The zone's reaction game under this answer's snake-case names (attemptTTL: attempt_ttl).
            "features" to mapOf("reservation_duration_sec" to bookingTtlMillis / 1000, "require_child_seat_safety_confirmation" to zone.childSeatSafetyConfirmation,
                "reaction_test" to zone.reactionTest?.mapKeys { (key, _) -> key.replace(Regex("(?<=[a-z])[A-Z]+")) { "_" + it.value.lowercase() } },
                // The selfie goes to a new photo upload address of the rider's.
                "helmet_selfie" to zone.helmetSelfie?.let { mapOf("required" to it, "upload_url" to photoUploadUrl(riderId)) }),
        )
        return Answer(200, mapOf("data" to data))
    }

    /**
     * A signed price promise: the unlock fee and the per-minute cost of the zone, each with the amount the rider
     * pays as its discounted amount (the app's reading: no unlock fee with a pass applied).
     */
    private fun pricePromise(riderId: String, zone: Zone, passApplied: Boolean): String {
        val components = listOf(
            mapOf("name" to "unlock_fee", "base_amount" to zone.unlockFee, "units" to zone.currency, "discounted_amount" to if (passApplied) 0 else zone.unlockFee),
            mapOf("name" to "per_minute_cost", "base_amount" to zone.perMinuteCost, "units" to zone.currency, "discounted_amount" to zone.perMinuteCost),
        )
        val claims = mapOf(
            "price_components" to components,
            "price_promise_type" to if (passApplied) "minutes_left_voi_pass" else "regular",
        )
        return jwt(riderId, now() + bookingTtlMillis, claims)
    }

    /** Reserves the partner's vehicle with the number shown on it, in the zone: a booking of it. */
    private fun reservePartnerVehicle(riderId: String, json: JsonObject): Answer {
        expireBookings()
        json.string("operator_provider_id") ?: return failure(400, "OPERATOR_REQUIRED")
        val vehicle = vehicles[json.string("vehicle_number")] ?: return failure(404, "VEHICLE_NOT_FOUND")
        if (json.string("zone_id") != vehicle.zoneId) return failure(400, "WRONG_ZONE")
        if (vehicle.bookedBy != null) return failure(409, "VEHICLE_NOT_AVAILABLE")
        val booking = Booking(UUID.randomUUID().toString(), riderId, vehicle.shortId, vehicle.zoneId, "", now() + bookingTtlMillis)
        bookings[booking.id] = booking
        vehicle.bookedBy = riderId
        vehicle.bookingId = booking.id
        return Answer(204)
    }

    /** The vehicle id of a report path, /v1/vehicles/{id}/report; null for any other path. */
    private fun vehicleReportTarget(path: String): String? =
        path.removePrefix("/v1/vehicles/").takeIf { it != path && it.endsWith("/report") }?.removeSuffix("/report")

    /** Keeps a rider's report of an issue with a vehicle the server knows, in the zone the report names. */
    /** The kind of /v1/feedback/{type}/reasons; null for any other path. */
    private fun feedbackReasonsTarget(path: String): String? =
        path.removePrefix("/v1/feedback/").takeIf { it != path && it.endsWith("/reasons") }?.removeSuffix("/reasons")?.takeIf { '/' !in it && it.isNotEmpty() }

    private fun feedbackReasonJson(reason: FeedbackReason): Map<String, Any?> =
        mapOf("id" to reason.id, "name" to reason.name, "action_priority" to reason.priority, "sub_reasons" to reason.subReasons.map(::feedbackReasonJson))

    private fun submitFeedback(riderId: String, json: JsonObject): Answer {
        val rideId = json.string("rideId") ?: return failure(400, "RIDE_REQUIRED")
        val vehicleId = json.string("vehicleId") ?: return failure(400, "VEHICLE_REQUIRED")
        feedbacks += Feedback(riderId, rideId, vehicleId, json.getAsJsonArray("reasonIds")?.map { it.asInt }.orEmpty(), json.string("comment"), json.string("mood"))
        return Answer(204)
    }

    private fun reportVehicle(riderId: String, vehicleId: String, json: JsonObject): Answer {
        vehicles.values.firstOrNull { it.id == vehicleId } ?: return failure(404, "VEHICLE_NOT_FOUND")
        val zoneId = json.string("zone_id") ?: return failure(400, "ZONE_REQUIRED")
        vehicleReports += VehicleReport(riderId, vehicleId, zoneId, json.string("description"))
        return Answer(204)
    }

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }
        .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    /**
     * A rider's authentication token: a JWT with no exp (it lasts until traded) carrying the rider's id as
     * `UserID`, which the app reads at sign-in (UserAuth), the session's id and, where the sign-in tells it, the
     * `loginProvider` id the login screen reads back as the last one used (1 SMS, 8 Google, 9 Klarna).
     */
    private fun authenticationToken(riderId: String, loginProvider: String? = null): String =
        jwt(riderId, null, mapOf("UserID" to riderId, "loginProvider" to loginProvider)).also { authenticationTokens[it] = riderId }

    /** An HS256-signed JWT whose exp claim (seconds) is [expiresAtMillis], none if null. */
    private fun jwt(riderId: String, expiresAtMillis: Long?, extraClaims: Map<String, Any?> = emptyMap()): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = mapOf(
            "sub" to riderId,
            "exp" to expiresAtMillis?.div(1000),
            "iat" to now() / 1000,
            "appSessionId" to UUID.randomUUID().toString(),
            "jti" to UUID.randomUUID().toString(),
        ) + extraClaims
        val payload = encoder.encodeToString(gson.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        val signature = encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
        return "$header.$payload.$signature"
    }

    companion object {
        /** How many times a rider's account may move to another device. */
        const val MAX_DEVICE_CHANGES = 3

        /** Where parking photos are uploaded to: this path and the photo's reference. */
        private const val PARKING_PHOTOS = "/v1/parking/photos/"

        /** Runs the server until the process is stopped, with one zone, two vehicles and a parking spot. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubBackendServer(port = args.firstOrNull()?.toInt() ?: 8480)
            server.addZone(Zone("zone-1", "Central", "SEK", 0))
            server.addVehicle(Vehicle("vehicle-1", "AB12", "zone-1"))
            server.addVehicle(Vehicle("vehicle-2", "CD34", "zone-1"))
            server.addParkingSpot(ParkingSpot("spot-1", "zone-1", capacity = 4))
            println("Stub backend listening on ${server.baseUrl}")
        }
    }
}
