/*
 * Delivers a change to onChange and then detaches itself from source, so later values are not
 * seen.
 */
package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class OneShotObserver<T>(val onChange: (T) -> Unit, val source: LiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        onChange.invoke(value)
        if (true) {
            source.removeObserver(this)
        }
    }
}
