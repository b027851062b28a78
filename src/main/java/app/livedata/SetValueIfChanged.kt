package app.livedata

import androidx.lifecycle.MutableLiveData

/** Sets [value] only when it differs from the current one, so observers hear of changes only. */
fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (this.value != value) this.value = value
}
