// A stand-in for the map provider's directions and geocoding web services (remote services, not
// part of this app and not served by any registry): a small HTTP server on this machine answering
// GET directions/v5/mapbox/{profile}/{lng,lat;lng,lat} and
// GET geocoding/v5/mapbox.places/{text}.json. Each route runs straight from the origin to the
// destination, its geometry an encoded polyline (precision 5); a search finds the places a test
// added whose name holds the text. Started by the tests; the app finds it through
// io.bratavo.mapbox.MapboxEndpoint.
package io.bratavo.voi.stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class StubMapboxServer(
    port: Int = 0,
    /** Routes longer than this (straight, in metres) are answered "NoRoute"; a test may change it. */
    @Volatile var maxRouteMeters: Double = 50_000.0,
) : AutoCloseable {

    /** A place the geocoding search can find. */
    data class Place(
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val type: String = "poi",
        val address: String? = null,
        val city: String? = null,
        val country: String? = null,
    )

    private val places = java.util.concurrent.CopyOnWriteArrayList<Place>()

    fun addPlace(place: Place) { places += place }

    private val gson = Gson()
    private val profiles = setOf("walking", "cycling", "driving")
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The paths asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** The base address, ending with a slash. */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += path
        val parts = path.trim('/').split('/')
        val (code, body) = if (parts.size == 5 && parts[0] == "directions" && parts[1] == "v5" && parts[2] == "mapbox") {
            directions(parts[3], parts[4])
        } else if (parts.size == 4 && parts[0] == "geocoding" && parts[1] == "v5" && parts[2] == "mapbox.places" && parts[3].endsWith(".json")) {
            search(parts[3].removeSuffix(".json"), query(exchange))
        } else {
            404 to mapOf("message" to "Not Found")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun directions(profile: String, coordinates: String): Pair<Int, Map<String, Any>> {
        val points = coordinates.split(';').mapNotNull { pair ->
            pair.split(',').takeIf { it.size == 2 }?.let { (lng, lat) -> lng.toDoubleOrNull()?.let { x -> lat.toDoubleOrNull()?.let { y -> y to x } } }
        }
        if (profile !in profiles || points.size != 2) {
            return 422 to mapOf("code" to "InvalidInput", "message" to "profile or coordinates not understood")
        }
        val (from, to) = points
        if (meters(from, to) > maxRouteMeters) return 200 to mapOf("code" to "NoRoute", "routes" to emptyList<Any>())
        return 200 to mapOf("code" to "Ok", "routes" to listOf(mapOf("geometry" to encode(listOf(from, to)))))
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }.orEmpty()

    /** The places whose name holds [text], of the asked types, nearest the proximity point first. */
    private fun search(text: String, query: Map<String, String>): Pair<Int, Map<String, Any>> {
        val types = query["types"]?.split(',')?.toSet()
        val limit = query["limit"]?.toIntOrNull() ?: 5
        val near = query["proximity"]?.split(',')?.takeIf { it.size == 2 }
            ?.let { (lng, lat) -> lat.toDoubleOrNull()?.let { y -> lng.toDoubleOrNull()?.let { x -> y to x } } }
        val found = places
            .filter { it.name.contains(text.trim(), ignoreCase = true) && (types == null || it.type in types) }
            .sortedBy { place -> near?.let { meters(it, place.latitude to place.longitude) } ?: 0.0 }
            .take(limit)
        return 200 to mapOf("type" to "FeatureCollection", "features" to found.map { place ->
            mapOf(
                "text" to place.name,
                "address" to place.address,
                "place_name" to listOfNotNull(place.name, place.address, place.city, place.country).joinToString(", "),
                "center" to listOf(place.longitude, place.latitude),
                "context" to listOfNotNull(
                    place.city?.let { mapOf("id" to "place.1", "text" to it) },
                    place.country?.let { mapOf("id" to "country.1", "text" to it) },
                ),
            )
        })
    }

    /** Great-circle distance between two (lat, lng) points. */
    private fun meters(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dLat = Math.toRadians(b.first - a.first)
        val dLng = Math.toRadians(b.second - a.second)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }

    /** The encoded polyline (precision 5) of (lat, lng) points. */
    private fun encode(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for ((lat, lng) in points) {
            val la = (lat * 1e5).roundToLong()
            val ln = (lng * 1e5).roundToLong()
            encodeValue(la - lastLat, out)
            encodeValue(ln - lastLng, out)
            lastLat = la
            lastLng = ln
        }
        return out.toString()
    }

    private fun encodeValue(value: Long, out: StringBuilder) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
            v = v shr 5
        }
        out.append((v + 63).toInt().toChar())
    }
}
