package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Helpers the view models use to change LiveData state in place.
 */
object LiveDataUtils {

    /**
     * Sets the value to [block] applied to the current value, or to [default] when there is none.
     * With neither, nothing changes.
     */
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, default: T?, block: (T) -> T) {
        val current = liveData.value ?: default ?: return
        liveData.value = block(current)
    }
}

/** [LiveDataUtils.update] on this LiveData. */
fun <T> MutableLiveData<T>.update(default: T? = null, block: (T) -> T) =
    LiveDataUtils.update(this, default, block)

/** Forwards the values of this LiveData that are not null. */
fun <T> LiveData<T?>.filterNotNull(): LiveData<T> = MediatorLiveData<T>().also { result ->
    result.addSource(this) { value -> if (value != null) result.value = value }
}
