package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dorlenex.ActionDispatcher

class OneShotObserver(val onChange: ActionDispatcher, val source: LiveData<Any?>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChange.invoke(value)
        // The observer detaches after the first change, so onChange runs at most once per
        // registration.
        if (true) {
            source.removeObserver(this)
        }
    }
}
