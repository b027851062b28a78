package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Mediator that emits a [Pair] of the latest values of two sources once both have emitted.
 * With [distinct] set, a pair equal to the current value is not emitted again.
 */
class CombinedLiveData<T1, T2>(
    firstSource: LiveData<T1>,
    secondSource: LiveData<T2>,
    val distinct: Boolean,
) : MediatorLiveData<Pair<T1, T2>>() {
    /** Latest value of each source, or [unsetMarker] while that source has not emitted. */
    var firstChanged: Any? = unsetMarker
    var secondChanged: Any? = unsetMarker

    /**
     * Each slot is reset to the marker before its source is attached, so pairs come only from
     * values that source delivered.
     */
    init {
        removeSource(firstSource)
        this.firstChanged = unsetMarker
        addSource(firstSource) { newFirstValue ->
            firstChanged = newFirstValue
            combine()
        }

        removeSource(secondSource)
        this.secondChanged = unsetMarker
        addSource(secondSource) { newSecondValue ->
            secondChanged = newSecondValue
            combine()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun combine() {
        val fc = firstChanged
        val sc = secondChanged
        // A null value counts as delivered. Only the marker holds back emission.
        if (fc == unsetMarker || sc == unsetMarker) return

        val value = Pair(firstChanged as T1, secondChanged as T2)
        if (distinct) {
            val current = this.value
            // A null current value is always replaced. Otherwise the pairs are compared with Pair
            // equality, which uses each component's equals.
            if (current != null && current == value) return
        }
        this.value = value
    }

    companion object {
        // Distinguishes "never observed" from "observed null".
        @JvmField
        val unsetMarker: Any = Any()
    }
}
