/*
 * Pairs a currency with a list of country strings; both null when absent.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
class CurrencyCountryCombo(
    val currency: String? = null,
    val countries: List<String>? = null
)
