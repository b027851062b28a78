/*
 * Draws the picker from countryState and routes back, close and item clicks to the view model;
 * reading value here recomposes on change.
 */
package countrypicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun CountryPickerScreen(
  viewModel: CountryPickerViewModel,
  countryState: MutableState<CountryPickerViewModel.CountriesState>,
) {
  CountryPickerContent(
    null,
    state = countryState.value,
    onBack = viewModel::goBack,
    onClose = viewModel::close,
    onItemClick = viewModel::onCountryItemClicked,
  )
}
