/*
 * Turns a proof-of-address result into a stream of completion outcomes. A submitted document
 * triggers a completion call before the flow continues.
 */
package capture.flow

import app.network2.SubmitTaskManager
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class PoaResultMapper<T, R>(
    val navigator: CompletionNavigator,
    val task: SubmitTaskManager.DocumentTask
) : Function<PoaHostFragment.PoaResult, Observable<CompletionNavigator.Outcome>> {

    override fun apply(
        result: PoaHostFragment.PoaResult
    ): Observable<CompletionNavigator.Outcome> = when (result) {
        // Exit and cancel emit their outcome right away, with no network call.
        PoaHostFragment.PoaResult.Exit -> Observable.just(CompletionNavigator.Outcome.ExitOutcome)
        PoaHostFragment.PoaResult.Canceled -> Observable.just(CompletionNavigator.Outcome.CanceledOutcome)
        is PoaHostFragment.PoaResult.OnDocumentSubmittedResult -> {
            // The loading state is shown when the submit is subscribed to. `ContinueOutcome` is
            // emitted only after the submit completes, so a failed submit ends the stream with an
            // error and no outcome.
            navigator.completionUseCase.submitTaskCompletion(task, result.documentId)
                .doOnSubscribe(ShowLoadingConsumer<Any>(navigator))
                .andThen(Observable.just(CompletionNavigator.Outcome.ContinueOutcome))
        }
    }
}
