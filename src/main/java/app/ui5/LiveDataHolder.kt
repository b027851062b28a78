/*
 * Lets implementers expose one MutableLiveData whose element type is left unspecified.
 */
package app.ui5

import androidx.lifecycle.MutableLiveData

interface LiveDataHolder {
    val liveData: MutableLiveData<*>
}
