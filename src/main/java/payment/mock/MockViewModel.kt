package payment.mock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.primer.android.configuration.mock.domain.FinaliseMockedFlowInteractor

/**
 * View model for mocked payment method flow, used primarily for finalising the flow.
 */
internal class MockViewModel(
    val interactor: FinaliseMockedFlowInteractor,
) : ViewModel() {

    val _finalised: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Both properties are the same LiveData, so a value posted through either one reaches
     * observers of both.
     */
    val finalised: MutableLiveData<Unit> = _finalised
}
