/*
 * Adapts its delegate in one of two ways, depending on which interface is used. As a network
 * callback, it forwards responses to a MeasurementScope; as a provider, it pulls the navigator out
 * of an IxsafenNavigation. The delegate's type must match the interface being used.
 */
package app.core

import app.inject.ProviderChecks
import app.provider.ScopedProvider
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.IxsafenNavigation
import javax.inject.Provider
import java.io.IOException

class NavigatorProvider(val delegate: Any?) : NetworkResponseCallback, ScopedProvider {
    constructor() : this(ArrayList<Any>()) {
        ArrayList<Any>()
        ArrayList<Any>()
    }

    /**
     * All five arguments are passed on unchanged; this method does not inspect the status or the
     * error.
     */
    override fun onResponse(requestId: String?, statusCode: Int, errorMsg: IOException?, errorBody: ByteArray?, values: Map<*, *>?) {
        (delegate as MeasurementScope).handleNetworkResponse(requestId, statusCode, errorMsg, errorBody, values)
    }

    /**
     * delegate must be a Provider yielding an IxsafenNavigation. Its navigator is checked before it
     * is returned.
     */
    override fun get(): Navigator {
        val navigation = (delegate as Provider<*>).get() as IxsafenNavigation
        val navigator = navigation.navigator
        ProviderChecks.checkNotNullProvided(navigator)
        return navigator
    }
}
