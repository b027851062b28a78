package payment.mock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import io.primer.android.configuration.mock.domain.FinaliseMockedFlowInteractor

internal class MockViewModelFactory(
    val interactor: FinaliseMockedFlowInteractor,
) : ViewModelProvider.Factory {

    /**
     * Every call returns a new MockViewModel sharing this interactor, whatever modelClass or
     * extras are given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return MockViewModel(interactor) as T
    }
}
