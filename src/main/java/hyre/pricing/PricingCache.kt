/*
 * Holds price models indexed by id together with their load time; a null time means none have been
 * loaded.
 */
package hyre.pricing

data class PricingCache(
    val pricingModels: Map<Int, VehicleSource.HyrePriceModel> = emptyMap(),
    val updateTimestamp: Long? = null
)
