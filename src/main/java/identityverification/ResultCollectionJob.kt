/*
 * Collects consent events from the view model and turns each one into a callback. ResultReceived
 * passes its code, message and documents to onResult, and Cancelled calls onCancelled. run
 * suspends for as long as the collection lasts. Each event is handled inside emit before the next
 * one is taken.
 */
package identityverification

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollectionJob(
    private val viewModel: IxsafenVerificationComposeViewModel,
    private val onResult: (String, String, Set<DocumentItem>) -> Unit,
    private val onCancelled: () -> Unit
) {
    suspend fun run() {
        viewModel.events.flow.collect(ResultStateCollector(onCancelled, onResult))
    }

    private class ResultStateCollector(
        private val onCancelled: () -> Unit,
        private val onResult: (String, String, Set<DocumentItem>) -> Unit
    ) : FlowCollector<IxsafenVerificationComposeViewModel.ConsentEvent> {
        /**
         * The collector stores the callbacks in the order onCancelled then onResult, which
         * reverses the constructor order of the outer job.
         */
        override suspend fun emit(value: IxsafenVerificationComposeViewModel.ConsentEvent) {
            when (value) {
                is IxsafenVerificationComposeViewModel.ConsentEvent.ResultReceived ->
                    onResult(value.code, value.message, value.documents)
                IxsafenVerificationComposeViewModel.ConsentEvent.Cancelled ->
                    onCancelled()
            }
        }
    }
}
