package com.telrofen.welcome_sdk.ui.dynamic_forms.view

// Applies the mapper to the item at the given index of the list.
class IndexedItemMapper<T, R>(
    private val mapper: (T) -> R, private val items: List<T>
) : (Int) -> R {
    /**
     * Behaves like ListIndexMapper but has no in/out variance; an out-of-range index throws.
     */
    override fun invoke(index: Int) = mapper(items[index])
}
