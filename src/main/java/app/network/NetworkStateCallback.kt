/*
 * Forwards ConnectivityManager network events to an ActionLambda: a capabilities change reports
 * ConstraintsMet, and a lost network reports ConstraintsNotMet with reason 7.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.q_2

public class NetworkStateCallback(public val callback: ActionLambda) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        q_2.a()
        BackendClient.logTag
        // The capabilities are not inspected, so any change at all counts as met.
        callback.invoke(NetworkConstraint.ConstraintsMet)
    }

    override fun onLost(network: Network) {
        q_2.a()
        BackendClient.logTag
        callback.invoke(NetworkConstraint.ConstraintsNotMet(7))
    }

    public companion object
}
