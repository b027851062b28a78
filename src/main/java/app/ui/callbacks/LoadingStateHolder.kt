package app.ui.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Whether a postponed ride-prerequisites check is loading; starts false, and sign-out sets it back
 * to false.
 */
class LoadingStateHolder {
    val loading = MutableLiveData(false)
    val loadingView: LiveData<Boolean>
        get() = loading
}
