/*
 * Contract for starting and stopping a periodic precheck-token fetch.
 */
package precheck

import androidx.fragment.app.FragmentActivity

interface PrecheckTokenManager {

    fun startFetchingToken(activity: FragmentActivity)

    fun stopFetchingToken()
}
