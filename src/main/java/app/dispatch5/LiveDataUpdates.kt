package app.dispatch5

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value to [update] applied to the current one, only when that gives a different value.
 * A null current value is left alone.
 */
internal inline fun <T> MutableLiveData<T>.updateIfChanged(update: T.() -> T) {
    val current = value ?: return
    val updated = current.update()
    if (updated != current) value = updated
}
