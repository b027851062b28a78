package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData whose value is built from several sources. [block] registers each source on a
 * [CombineBuilder] with an optional operation and a rollback:
 * - while no value is held, a source with an operation sets the value to operation(emission),
 *   and a source without one rolls back from [initialValue] (or waits when that is null);
 * - once a value is held, every emission sets the value to rollback(current value, emission).
 *
 * [defaultsMask] is the mask of defaulted arguments the compiled callers pass; it does not change
 * the behaviour.
 */
class CombineScope<T>(
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0,
    private val initialValue: T? = null,
    block: CombineBuilder.() -> Unit,
) : MediatorLiveData<T>() {

    private var hasValue = false

    init {
        CombineBuilder(this).block()
    }

    class CombineBuilder internal constructor(private val scope: CombineScope<*>) {

        fun addSource(
            source: LiveData<*>,
            operation: Function1<Nothing, Any?>?,
            rollback: Function2<Nothing, Nothing, Any?>,
        ) {
            @Suppress("UNCHECKED_CAST")
            scope.addSource(source as LiveData<Any?>) { emitted ->
                scope.onEmission(emitted, operation as ((Any?) -> Any?)?, rollback as (Any?, Any?) -> Any?)
            }
        }

        fun add(
            source: LiveData<*>,
            operation: Function1<Nothing, Any?>?,
            rollback: Function2<Nothing, Nothing, Any?>,
        ) = addSource(source, operation, rollback)

        operator fun invoke(
            source: LiveData<*>,
            operation: Function1<Nothing, Any?>?,
            rollback: Function2<Nothing, Nothing, Any?>,
        ) = addSource(source, operation, rollback)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun onEmission(emitted: Any?, mapper: ((Any?) -> Any?)?, reducer: (Any?, Any?) -> Any?) {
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
