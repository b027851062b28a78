/*
 * Parses the country list from a string resource and preselects a country from the device's ISO
 * code during construction, publishing each selection through LiveData.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import app.resources.ResourceProvider
import io.bratavo.voi.login.CountryInfo

class CountrySelectorImpl(
    deviceCountryInfo: DeviceCountryProvider,
    private val resourceProvider: ResourceProvider
): CountrySelector {

    /**
     * Declared above init, so it already exists when init calls selectCountry.
     */
    override val selectedCountry = MutableLiveData<CountryInfo>()

    override val countries by lazy {
        // Entries are comma-separated, and each is split on colons into name, dialling code and
        // ISO code, as in "Sweden:+46:SE". The list is parsed once, on first access, and sorted by
        // name.
        resourceProvider.getString(R.string.available_countries)
            .split(",")
            .map { countryInfo ->
                countryInfo.split(":").run {
                    CountryInfo(
                        countryName = get(0),
                        countryCode = get(1),
                        isoCode = get(2)
                    )
                }
            }.sortedBy { it.countryName }
    }

    init {
        val deviceCountryIso = deviceCountryInfo.countryIso

        // With no device ISO code, Sweden is the default; a code that matches no entry selects
        // nothing and leaves selectedCountry empty.
        if (deviceCountryIso.isNullOrEmpty())
            selectCountry(CountryInfo("Sweden", "+46", "SE"))
        else
            countries.find { it.isoCode.equals(deviceCountryIso, ignoreCase = true) }
                ?.let { selectCountry(it) }
    }

    override fun selectCountry(countryInfo: CountryInfo) {
        // Skips equal values, so observers are not notified twice for the same country.
        if (selectedCountry.value != countryInfo) selectedCountry.value = countryInfo
    }
}
