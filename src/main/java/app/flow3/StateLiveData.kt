package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Holds a state, starting at [initial], that each source added in [setup] folds its values into
 * (while this LiveData is active, as with any MediatorLiveData).
 */
class StateLiveData<S>(initial: S, setup: StateLiveData<S>.() -> Unit) : MediatorLiveData<S>(initial) {

    init {
        setup()
    }

    fun <T> addSource(source: LiveData<T>, reduce: (S, T) -> S) {
        addSource(source) { item ->
            @Suppress("UNCHECKED_CAST")
            setValue(reduce(getValue() as S, item))
        }
    }
}
