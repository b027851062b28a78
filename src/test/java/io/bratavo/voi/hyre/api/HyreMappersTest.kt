package io.bratavo.voi.hyre.api

import app.geo.LatLng
import app.resources.CurrencyAmount
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The car-rental partner's vehicles and prices, from the partner API's JSON to the app's models. */
class HyreMappersTest {
    private val gson = Gson()

    @Test
    fun vehiclesAndPricesFromThePartnerResponses() {
        val vehicles = gson.fromJson(
            """{"results":[{"id":"car-1","prices_and_rules":7,"vehicle_station":{"id":1,"location":[10.75,59.91],
               "display_name":"Tesla Model 3","possible_vehicle_display_names":["EV 12345"],"license_plate":null,
               "max_fuel":"60","fuel_level":30.0}}]}""",
            ApiHyreVehiclesResponse::class.java,
        ).toVehicles().single()
        // The API sends longitude first; the plate falls back to the first possible name.
        assertEquals(LatLng(59.91, 10.75), vehicles.location)
        assertEquals("EV 12345", vehicles.registrationPlate)
        assertEquals(0.5f, vehicles.fuelLevel)
        assertEquals(7, vehicles.pricingId)

        val prices = gson.fromJson(
            """{"results":[{"prices_and_rules":[{"id":7,"price_per_day":{"amount":"499.50","currency":"NOK"},
               "price_per_hour":{"amount":"n/a","currency":"NOK"}}]}]}""",
            ApiHyreCommunitiesResponse::class.java,
        ).toPriceModels().single()
        assertEquals(CurrencyAmount(49950, "NOK"), prices.pricePerDay)
        // An amount that is not a number gives no price rather than failing the list.
        assertNull(prices.pricePerHour)
    }
}
