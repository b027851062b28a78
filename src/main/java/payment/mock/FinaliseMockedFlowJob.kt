/*
 * Calls the view model's interactor and posts to _finalised only when that call succeeds, so
 * failures signal nothing.
 */
package payment.mock

import io.primer.android.core.domain.None

/**
 * Finalises the mock payment method flow.
 */
internal class FinaliseMockedFlowJob(private val viewModel: MockViewModel) {

    suspend fun run() {
        val result = viewModel.interactor.c(None)
        if (result.isSuccess) {
            viewModel._finalised.postValue(Unit)
        }
    }
}
