/*
 * Publishes whether the device has an internet-capable network as LiveData, listening to
 * ConnectivityManager only while observed. Callbacks run off the main thread, so each update goes
 * through postValue. The tracked set of networks lets a loss report false only once no network
 * remains.
 */
package ct

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import java.util.Collections

internal class NetworkLiveData(context: Context) : MutableLiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    /**
     * Synchronized because callbacks add and remove from the connectivity thread while onInactive
     * clears it.
     */
    private val networks: MutableSet<Network> = Collections.synchronizedSet(mutableSetOf<Network>())

    override fun onActive() {
        super.onActive()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        networks.clear()
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            postValue(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        }

        override fun onAvailable(network: Network) {
            networks.add(network)
            postValue(true)
        }

        override fun onLost(network: Network) {
            networks.remove(network)
            // With Wi-Fi and cellular both tracked, losing Wi-Fi leaves one network and posts
            // true; losing cellular too posts false.
            postValue(networks.isNotEmpty())
        }

        override fun onUnavailable() {
            postValue(false)
        }
    }
}
