package com.telrofen.welcome_sdk.ui.dynamic_forms.view

// Ignores its argument and always yields null.
object NullResultLambda : (Any?) -> Nothing? {
    /**
     * The declared type Nothing? lets this serve wherever any nullable-result lambda is expected.
     */
    override fun invoke(key: Any?) = null
}
