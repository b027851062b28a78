/*
 * Supplies connectivity state through one NetworkLiveData that is created on the first
 * getConnectivity call and returned to every later caller, so all observers share one callback
 * registration.
 */
package ct

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData

internal class DefaultNetworkConnectivityProvider(
    private val context: Context,
) : NetworkConnectivityProvider {

    private val connectivityLiveData by lazy { NetworkLiveData(context) }

    private val connectivityManager: ConnectivityManager

    override fun getConnectivity(): MutableLiveData<Boolean> {
        return connectivityLiveData
    }

    init {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
