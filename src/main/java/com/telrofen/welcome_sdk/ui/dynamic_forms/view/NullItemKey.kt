package com.telrofen.welcome_sdk.ui.dynamic_forms.view

// Content type provider that yields null for every item.
object NullItemKey : (Any?) -> Any? {
    /**
     * The argument is never read, so even a null item gives null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
