/*
 * Maps a list index to the result of function applied to the item stored at that index.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

class CountryItemIndexMapper(
    private val function: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return function.invoke(items.get(index))
    }

}
