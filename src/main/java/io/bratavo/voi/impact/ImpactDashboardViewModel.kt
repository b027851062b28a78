/*
 * On creation, a coroutine in the view model's scope asks the backend for sustainability figures,
 * wraps them in State, and moves the UI state from Idle to Loading to Completed, carrying either a
 * success or a failure. A BackendException thrown during the fetch becomes a failure result, while
 * any other throwable is rethrown. Screens observe uiStateLiveData, a read-only mirror of the
 * private mutable holder.
 */
package io.bratavo.voi.impact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.navigation2.Result2 as LoadState
import kotlinx.coroutines.launch
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import app.ui.text.SingleEventLiveData
import app.result.Result2
import app.scope.ScopedViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Loads the figures once, when made, and exposes them as LoadState; ImpactEffectNone is the
 * only effect defined.
 */
class ImpactDashboardViewModel(
    private val backend: BackendApi,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    sealed class ImpactEffect {
        object ImpactEffectNone : ImpactEffect()
    }

    class State(val co2reduction: Float, val airPollutionReduction: Float) {
        /**
         * Computed once at construction; uses IEEE comparison, so a negative zero also counts as
         * zero here.
         */
        val isZero = co2reduction == 0f && airPollutionReduction == 0f

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            // compareTo gives a total order, so two NaN values are equal but 0f and -0f are not,
            // which matches Float.hashCode below.
            if (co2reduction.compareTo(other.co2reduction) != 0) return false
            if (airPollutionReduction.compareTo(other.airPollutionReduction) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = co2reduction.hashCode()
            result = 31 * result + airPollutionReduction.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(co2reduction=$co2reduction, airPollutionReduction=$airPollutionReduction)"
        }
    }

    private val mutableState = SingleEventLiveData<ImpactEffect>(null)
    private val mutableUiState = MutableLiveData<LoadState<Result2<State>>>(LoadState.Idle)

    val state: SingleEventLiveData<ImpactEffect> = mutableState
    /**
     * Mapping with identity hides the mutable holder while passing every value through unchanged.
     */
    val uiStateLiveData = mutableUiState.map { it }

    init { launch {
        // The value is assigned directly, which LiveData allows only on the main thread, so this
        // relies on uiCoroutineContext running there.
        mutableUiState.value = LoadState.Loading
        val result: Result2<State> = try {
            when (val sustainabilityDataResult = backend.fetchSustainabilityData()) {
                is Result2.Success -> {
                    val data = sustainabilityDataResult.value
                    Result2.Success(
                        State(
                            co2reduction = data.co2ReductionGram,
                            airPollutionReduction = data.airPollutionReductionGram
                        )
                    )
                }
                is Result2.Failure -> {
                    // The backend's own error is passed through unchanged.
                    Result2.failure(sustainabilityDataResult.error)
                }
            }
        } catch (e: Throwable) {
            // Cancellation and other non-backend throwables escape, so Completed is never posted
            // and the state stays Loading.
            when (e) {
                is BackendException -> Result2.failure(e)
                else -> throw e
            }
        }

        mutableUiState.value = LoadState.Completed(result)
    } }
}
