/*
 * Base for view models that send a module result to a subject and then raise a shared flag, which
 * stays true once set and is exposed read-only as moduleResultProcessedState.
 */
package com.telrofen.welcome_sdk.ui

import androidx.lifecycle.ViewModel
import com.telrofen.welcome_sdk.results.BaseResult
import fx.StateFlowFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import wr.ResultSubject

abstract class BaseViewModel: ViewModel() {

    // Module result processed state flow handling
    private val moduleResultProcessedMutable: MutableStateFlow<Boolean> = StateFlowFactory.create(false)
    val moduleResultProcessedState: StateFlow<Boolean> = moduleResultProcessedMutable
    fun <R : BaseResult> publishResult(resultSubject: ResultSubject<R>, result: R) {
        resultSubject.onNext(result)
        var success = false
        // Retries compareAndSet until it writes true; because the new value is always true, it
        // fails only if another thread changed the value between the read and the write.
        while (!success) {
            val oldValue = moduleResultProcessedMutable.value
            success = moduleResultProcessedMutable.compareAndSet(oldValue, true)
        }
    }

}
