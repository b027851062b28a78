/*
 * Holds air pollution and CO2 reduction amounts, both in grams.
 */
package impact.ui

data class SustainabilityData(
    val airPollutionReductionGram: Float,
    val co2ReductionGram: Float
)
