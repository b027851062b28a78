/*
 * Receives backend results whose error type is a BackendException, and exposes state as a mutable
 * LiveData.
 */
package app.backend.apicall

import androidx.lifecycle.MutableLiveData
import io.bratavo.common.data.backend.BackendException
import results.BackendResult

interface ResultSink {
    val stateLiveData: MutableLiveData<*>
    fun onResult(result: BackendResult<*, out BackendException>)
}
