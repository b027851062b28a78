/*
 * Confirming emits the same DismissDialog event as closing, through the view model's event
 * channel, as a suspend lambda.
 */
package countrypicker

import kotlinx.coroutines.CoroutineScope

internal class ConfirmClickedLambda(
    private val viewModel: CountryPickerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) = viewModel.eventChannel.emit(CountryPickerViewModel.UiEvent.DismissDialog)
}
