/*
 * Collects the view model's UI events forever, calling onClose on every DismissDialog event; it
 * never returns normally.
 */
package countrypicker

suspend inline fun CollectCloseEffect(
  viewModel: CountryPickerViewModel,
  crossinline onClose: () -> Unit,
): Nothing = viewModel.uiEvents.collect { event ->
  when (event) {
    CountryPickerViewModel.UiEvent.DismissDialog -> { onClose() }
  }
}
