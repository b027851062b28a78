package loading

/** Progress of a load: not started, under way, or finished with its [Loaded.value]. */
sealed class LoadState<out T> {
    object Idle : LoadState<Nothing>()

    object Loading : LoadState<Nothing>()

    data class Loaded<out T>(val value: T) : LoadState<T>()

    fun valueOrNull(): T? = (this as? Loaded<T>)?.value
}
