package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData whose value is built from several sources. [block] registers each source on a
 * [CombineBuilder] with an optional mapper and a reducer:
 * - while no value is held, a source with a mapper sets the value to mapper(emission), and a
 *   source without one reduces from [initialValue] (or waits when that is null);
 * - once a value is held, every emission sets the value to reducer(current value, emission).
 *
 * [defaultsMask] is the mask of defaulted arguments the compiled callers pass; it does not change
 * the behaviour.
 */
class CombineScope<T>(
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0,
    private val initialValue: T? = null,
    block: (CombineBuilder) -> Unit,
) : MediatorLiveData<T>() {

    private var hasValue = false

    init {
        block(CombineBuilder())
    }

    inner class CombineBuilder {

        fun addSource(
            source: LiveData<*>,
            mapper: Function1<Nothing, Any?>?,
            reducer: Function2<Nothing, Nothing, Any?>,
        ) {
            @Suppress("UNCHECKED_CAST")
            this@CombineScope.addSource(source as LiveData<Any?>) { emitted ->
                onEmission(emitted, mapper as ((Any?) -> Any?)?, reducer as (Any?, Any?) -> Any?)
            }
        }

        fun add(
            source: LiveData<*>,
            mapper: Function1<Nothing, Any?>?,
            reducer: Function2<Nothing, Nothing, Any?>,
        ) = addSource(source, mapper, reducer)

        operator fun invoke(
            source: LiveData<*>,
            mapper: Function1<Nothing, Any?>?,
            reducer: Function2<Nothing, Nothing, Any?>,
        ) = addSource(source, mapper, reducer)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onEmission(emitted: Any?, mapper: ((Any?) -> Any?)?, reducer: (Any?, Any?) -> Any?) {
        val next = when {
            hasValue -> reducer(value, emitted)
            mapper != null -> mapper(emitted)
            initialValue != null -> reducer(initialValue, emitted)
            else -> return
        }
        hasValue = true
        value = next as T
    }
}
