/*
 * Turns parsed Hyre responses into VehicleSource price models and vehicles. Price rules from all
 * communities are flattened into one list, and vehicles map one to one. Prices and the max fuel
 * are parsed from strings, and values that don't parse become null.
 */
package io.bratavo.voi.hyre.api

import app.geo.LatLng
import app.resources.CurrencyAmount
import hyre.pricing.VehicleSource
import kotlin.math.roundToInt

/**
 * Rules with the same id in different communities stay as separate entries; e.g. "19.99" in EUR
 * becomes 1999.
 */
fun ApiHyreCommunitiesResponse.toPriceModels(): ArrayList<VehicleSource.HyrePriceModel> =
    results.flatMap { it.priceModels }.map { apiPriceModel ->
        VehicleSource.HyrePriceModel(
            id = apiPriceModel.id,
            pricePerDay = apiPriceModel.pricePerDay.toPrice(),
            pricePerHour = apiPriceModel.pricePerHour.toPrice(),
        )
    } as ArrayList<VehicleSource.HyrePriceModel>

// Amount is converted to cents; null when it isn't a number.
private fun ApiHyreCommunitiesResponse.ApiHyrePrice.toPrice(): CurrencyAmount? =
    amount.toFloatOrNull()?.let { CurrencyAmount((it * 100).roundToInt(), currency) }

fun ApiHyreVehiclesResponse.toVehicles(): ArrayList<VehicleSource.HyreVehicle> =
    results.map { apiVehicle ->
        VehicleSource.HyreVehicle(
            id = apiVehicle.id,
            pricingId = apiVehicle.pricingId,
            location = LatLng(
                apiVehicle.vehicleStation.location[1],
                apiVehicle.vehicleStation.location[0],
            ),
            displayName = apiVehicle.vehicleStation.displayName,
            registrationPlate = apiVehicle.vehicleStation.licencePlate ?: apiVehicle.vehicleStation.possibleNames?.firstOrNull(),
            // Fuel level relative to max fuel; null when max fuel isn't a number.
            fuelLevel = apiVehicle.vehicleStation.maxFuel.toFloatOrNull()?.let {
                // E.g. 30 over "60" gives 0.5, while "0" gives Infinity, not null.
                apiVehicle.vehicleStation.fuelLevel / it
            },
        )
    } as ArrayList<VehicleSource.HyreVehicle>
