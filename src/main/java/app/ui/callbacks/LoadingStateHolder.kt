package app.ui.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Only a read-only view is exposed, and nothing here changes it from false.
 */
class LoadingStateHolder {
    private val loading = MutableLiveData(false)
    val loadingView: LiveData<Boolean>
        get() = loading
}
