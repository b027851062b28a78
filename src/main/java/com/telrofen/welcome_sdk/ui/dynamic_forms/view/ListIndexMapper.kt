package com.telrofen.welcome_sdk.ui.dynamic_forms.view

// Applies the mapper to the item at the given index of the list.
class ListIndexMapper<in T, out R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = mapper(items[index])
}
