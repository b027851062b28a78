/*
 * A one-string handler with an empty body; INSTANCE is shared so every use refers to one object.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt18 : Lambda<Unit>(1), Function1<String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt18()
    }

    override fun invoke(p1: String) { }
}
