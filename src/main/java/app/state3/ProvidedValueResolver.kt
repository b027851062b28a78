package app.state3

import statepolicy.defaultMutationPolicy

internal abstract class ProvidedValueResolver<T>(defaultFactory: () -> T) : ValueLocal<T>(defaultFactory) {
    abstract fun createProvided(value: T): ProvidedValue<T>

    @Suppress("UNCHECKED_CAST")
    final override fun updatedHolderOf(provided: ProvidedValue<T>, previous: ValueHolder<T>?): ValueHolder<T> {
        // Reuse of the previous holder is tried first; a null result falls through to building a
        // new holder.
        val consumer: ValueHolder<T>? = when {
            // If we can reuse an existing consumer, do so.
            previous is StateValueHolder<*> ->
                if (provided.isOverriding) {
                    // An overriding value updates the existing state in place, so the same holder
                    // is kept.
                    previous as StateValueHolder<T>
                    // Update the state to the new value.
                    previous.state.value = provided.currentValue as T
                    previous
                } else null

            previous is StaticValueHolder<*> ->
                if (provided.hasResolvableValue && provided.currentValue == previous.value) previous
                else null

            previous is ComputedValueHolder<*> ->
                if (provided.compute === previous.compute) previous
                else null

            else -> null
        }

        if (consumer != null) return consumer

        // Order matters: isOverriding takes precedence over compute and state.
        return when {
            // An overriding value is held in a mutable state.
            provided.isOverriding ->
                with(provided) {
                    // Without a supplied state, a new PolicyMutableState is created, using the
                    // default policy when mutationPolicy is null.
                    StateValueHolder(state ?: PolicyMutableState(value as T, mutationPolicy ?: defaultMutationPolicy()))
                }

            // A computed value keeps its compute function.
            provided.compute != null -> ComputedValueHolder(provided.compute!!)

            // If a state object is provided, use it.
            provided.state != null -> StateValueHolder(provided.state)

            // If the value is unchanging, provide it as a value.
            else -> StaticValueHolder(provided.currentValue as T)
        }
    }
}
