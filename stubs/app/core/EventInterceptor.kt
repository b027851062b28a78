// A stand-in for the measurement SDK's event listener interface (a library internal that R8 merged
// into the app's ServiceCallAdapter; not served under this name). Written from its one implementer.
package app.core

import android.os.Bundle

interface EventInterceptor {
    fun onEvent(appId: String?, eventName: String?, params: Bundle?)
}
