// A stand-in for the car-rental partner's (Hyre) web API (a remote service, not part of this app and
// not served by any registry): a small HTTP server on this machine answering
// GET integrations/voi/community_vehicle_stations/ (the cars a test added within `dist` metres of
// `point`, "longitude,latitude") and GET integrations/voi/communities/ (the price models a test added,
// in one community). Started by the tests; the app finds it through the system property
// hyre.api.HyreApiRetrofitImpl.URL_PROPERTY.
package io.bratavo.voi.stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sqrt

class StubHyreServer(port: Int = 0) : AutoCloseable {

    /** A car at a station; [priceModel] the id of its price model. */
    data class Car(val id: String, val name: String, val plate: String, val latitude: Double, val longitude: Double, val priceModel: Int)

    /** A price model; amounts as the API writes them (text), in [currency]. */
    data class PriceModel(val id: Int, val perDay: String, val perHour: String, val currency: String)

    private val cars = CopyOnWriteArrayList<Car>()
    private val priceModels = CopyOnWriteArrayList<PriceModel>()

    fun addCar(car: Car) { cars += car }

    fun addPriceModel(model: PriceModel) { priceModels += model }

    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** The base address, ending with a slash. */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.query?.split('&')?.associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }.orEmpty()
        val (code, body) = when (exchange.requestURI.path.trim('/')) {
            "integrations/voi/community_vehicle_stations" -> stations(query)
            "integrations/voi/communities" -> 200 to mapOf("results" to listOf(mapOf("prices_and_rules" to priceModels.map {
                mapOf("id" to it.id, "price_per_day" to mapOf("amount" to it.perDay, "currency" to it.currency), "price_per_hour" to mapOf("amount" to it.perHour, "currency" to it.currency))
            })))
            else -> 404 to mapOf("detail" to "Not found.")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun stations(query: Map<String, String>): Pair<Int, Any> {
        val point = query["point"]?.split(',')?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
        val dist = query["dist"]?.toDoubleOrNull()
        if (point == null || dist == null || query["available_from"].isNullOrEmpty() || query["available_to"].isNullOrEmpty()) return 400 to mapOf("detail" to "Invalid filter.")
        val (lng, lat) = point
        val near = cars.filter { car ->
            val dy = (car.latitude - lat) * 111_320.0
            val dx = (car.longitude - lng) * 111_320.0 * cos(Math.toRadians(lat))
            sqrt(dx * dx + dy * dy) <= dist
        }
        return 200 to mapOf("results" to near.mapIndexed { index, car ->
            mapOf("id" to car.id, "prices_and_rules" to car.priceModel, "vehicle_station" to mapOf(
                "id" to index + 1, "location" to listOf(car.longitude, car.latitude), "display_name" to car.name,
                "possible_vehicle_display_names" to listOf(car.plate), "license_plate" to car.plate, "max_fuel" to "60", "fuel_level" to 30.0,
            ))
        })
    }
}
