/*
 * Forwards TalviViaViewModel navigation events to a close callback. TalviViaCollector suspends
 * while collecting, and StateCollector calls onClose when NavigateHomeEvent arrives.
 */
package app.compose.wrappers

import app.talvivia.viewmodel.TalviViaViewModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun TalviViaCollector(viewModel: TalviViaViewModel, onClose: () -> Unit) {
    viewModel.navigationEvents.collect(StateCollector(onClose))
}

private class StateCollector(private val onClose: () -> Unit) :
    FlowCollector<TalviViaViewModel.NavigationEvent> {

    override suspend fun emit(value: TalviViaViewModel.NavigationEvent) {
        when (value) {
            TalviViaViewModel.NavigationEvent.NavigateHomeEvent -> onClose()
        }
    }
}
