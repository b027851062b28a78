package app.navigation2

/**
 * Generic interface for components capable of submitting a homogeneous list of items.
 */
interface ListSubmitter<T> {
    /**
     * Implementations receive the whole list to display each time.
     */
    fun submitList(list: List<T>)
}
