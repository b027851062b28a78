/*
 * Supplies the device's ISO country code, or null when it is unknown.
 */
package app.login

interface DeviceCountryProvider {
    val countryIso: String?
}
