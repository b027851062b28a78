/*
 * Renders the helmet feedback screen from the fragment's view model. It observes the view model's
 * state, draws nothing while no state is present, and passes the current collection phase and the
 * view-model callbacks to FeedbackContent.
 */
package io.bratavo.voi.feedback.helmet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember

class HelmetFeedbackContent(private val fragment: HelmetFeedbackFragment) {
    @Composable
    operator fun invoke() {
        val vm = fragment.viewModel
        val state = vm.state.observeAsState().value ?: return

        // Each callback is remembered per view model, so recomposition reuses the same instances
        // until vm changes.
        val onTagSelected = remember(vm) { vm::onTagSelected }
        // The submit that sends the collected feedback (SubmitHandler) rather than onSubmit's bare
        // Finished, which nothing acts on.
        val onSubmit = remember(vm) { SubmitHandler(vm) }
        val onComment = remember(vm) { vm::onUpdateFeedbackComment }
        val onClose = remember(vm) { vm::onClose }

        FeedbackContent(
            phase = state.collectionPhase,
            onTagSelected = onTagSelected,
            onUpdateComment = onComment,
            onClose = onClose,
            onSubmit = onSubmit
        )
    }
}
