package countrypicker

import countrypicker.CountryPickerViewModel.CountriesListItem

// Content type per list index; the items have none.
class ListIndexLambda(
  private val items: List<CountriesListItem>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // Indexing first makes an out-of-range index throw instead of returning null.
    items[index]
    return null
  }
}
