/*
 * Feeds backend call outcomes into the connectivity LiveData taken from the provider. Observers of
 * getStateLiveData see false after a connection failure and true after any other outcome except a
 * timeout.
 */
package app.backend.apicall

import androidx.lifecycle.MutableLiveData
import ct.NetworkConnectivityProvider
import app.result.getErrorOrNull
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import app.result.Result2
import java.net.SocketTimeoutException

class InternetConnectivityObserver(liveInternetConnectivity: NetworkConnectivityProvider) : ResultSink {
    val connectivity: MutableLiveData<Boolean> = liveInternetConnectivity.getConnectivity()

    override fun getStateLiveData(): MutableLiveData<Boolean> = connectivity

    override fun onResult(result: Result2<*>) {
        // Any error must be a BackendException, or this cast throws. When there is no error,
        // isConnectionError stays false.
        val e = result.getErrorOrNull() as BackendException?
        val isConnectionError = e is BackendConnectionException
        // A timeout alone does not change the connectivity state
        if (isConnectionError && (e as BackendConnectionException).cause is SocketTimeoutException) return
        // Success and every non-connection BackendException set the value to true.
        connectivity.value = !isConnectionError
    }
}
