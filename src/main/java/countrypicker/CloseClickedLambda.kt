/*
 * Emits a DismissDialog event on the view model's event channel when invoked as a suspend lambda.
 */
package countrypicker

import kotlinx.coroutines.CoroutineScope

internal class CloseClickedLambda(
    private val viewModel: CountryPickerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) = viewModel.eventChannel.emit(CountryPickerViewModel.UiEvent.DismissDialog)
}
