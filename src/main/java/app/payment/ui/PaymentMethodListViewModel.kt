/*
 * Loads the payment methods that can be added for the current zone and publishes each step as a
 * PageState. Construction starts the first load, and onRetry repeats it; each run sets Loading,
 * then Success or Error.
 */
package app.payment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geo.AreaStatusProvider
import app.payment.AvailablePaymentMethodContext
import app.result.Result2
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class PaymentMethodListViewModel @AssistedInject constructor(
    @Assisted val repository: AvailablePaymentMethodContext?,
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(repository: AvailablePaymentMethodContext?): PaymentMethodListViewModel
    }

    private val state: MutableStateFlow<PageState> =
        MutableStateFlow<PageState>(PageState.Loading)

    val uiState = state.asStateFlow()

    init {
        // Starts loading right away, so observers get a result without calling onRetry themselves.
        onRetry()
    }

    fun onRetry() {
        viewModelScope.launch {
            state.value = PageState.Loading
            // With no state or no zone id, the coroutine returns early and the page stays at
            // Loading.
            val zoneId = geoData.getState().value?.zoneId ?: return@launch
            when (val config = backend.fetchAddablePaymentMethods(zoneId, repository)) {
                is Result2.Success -> {
                    state.value = PageState.Success(config.value)
                }

                is Result2.Failure -> {
                    // Errors that are not BackendException are wrapped in BackendOtherException,
                    // so Error always carries a BackendException.
                    state.value = PageState.Error(config.error as? BackendException ?: BackendOtherException(config.error))
                }
            }
        }
    }
}
