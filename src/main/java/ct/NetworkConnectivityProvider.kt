package ct

import androidx.lifecycle.MutableLiveData

/**
 * The returned LiveData is mutable, so any caller can post to it.
 */
internal interface NetworkConnectivityProvider {

    /**
     * Returns connected connectivity State
     * **true** = Connected
     * **false** = Disconnected
     */
    fun getConnectivity(): MutableLiveData<Boolean>
}
