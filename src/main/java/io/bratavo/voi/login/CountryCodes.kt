/*
 * Top-level Gson shape for the country list; @Keep stops shrinking from renaming it.
 */
package io.bratavo.voi.login

import androidx.annotation.Keep

@Keep
data class CountryCodes(val countries: List<CountryInfo>)
