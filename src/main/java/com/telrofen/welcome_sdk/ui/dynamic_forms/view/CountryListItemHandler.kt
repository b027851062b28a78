/*
 * Turns a list index into function(items[index]); an index outside the list throws from List.get.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

class CountryListItemHandler(
    private val function: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = function.invoke(items.get(index))

}
