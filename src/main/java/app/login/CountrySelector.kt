/*
 * Contract for the offered country list and the observable current selection.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import io.bratavo.voi.login.CountryInfo

interface CountrySelector {
    val countries: List<CountryInfo>
    fun selectCountry(countryInfo: CountryInfo)
    val selectedCountry: MutableLiveData<CountryInfo>
}
