/*
 * Renders one lazy-list row: the index picks the item from items, and CountryRow gets onItemClick;
 * an index outside items throws.
 */
package countrypicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import countrypicker.CountryPickerViewModel.CountriesListItem

class LazyItemContent(
  private val items: List<CountriesListItem>,
  private val onItemClick: (CountriesListItem) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    CountryRow(
      null,
      countryItem = items[index],
      onItemClick = onItemClick,
    )
  }
}
