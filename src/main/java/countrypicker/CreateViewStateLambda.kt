/*
 * Builds a new CountriesState on each call by wrapping the result of createCountryItems, computed
 * from the country list and the CountryInfo.
 */
package countrypicker

import io.bratavo.voi.login.CountryInfo

internal class CreateViewStateLambda(
    private val viewModel: CountryPickerViewModel,
) : suspend (List<@JvmSuppressWildcards Country>, CountryInfo) -> CountryPickerViewModel.CountriesState {
    override suspend operator fun invoke(
        p1: List<@JvmSuppressWildcards Country>,
        p2: CountryInfo,
    ): CountryPickerViewModel.CountriesState = CountryPickerViewModel.CountriesState(viewModel.createCountryItems(p1, p2))
}
