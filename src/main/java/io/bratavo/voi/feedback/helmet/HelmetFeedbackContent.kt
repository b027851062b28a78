package io.bratavo.voi.feedback.helmet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember

class HelmetFeedbackContent(private val fragment: HelmetFeedbackFragment) {
    @Composable
    operator fun invoke() {
        val vm = fragment.viewModel
        // Nothing is drawn while the state is null.
        val state = vm.state.observeAsState().value ?: return

        // Keyed on the view model, these keep the same function objects across recompositions, so
        // the screen sees unchanged callbacks.
        val onTagSelected = remember(vm) { vm::onTagSelected }
        val onSubmit = remember(vm) { vm::onSubmit }
        val onComment = remember(vm) { vm::onUpdateFeedbackComment }
        val onClose = remember(vm) { vm::onClose }

        HelmetFeedbackScreens.FeedbackContent(
            collectionPhase = state.collectionPhase,
            onTagSelected = onTagSelected,
            onUpdateFeedbackComment = onComment,
            onClose = onClose,
            onSubmitUpdate = onSubmit
        )
    }
}
