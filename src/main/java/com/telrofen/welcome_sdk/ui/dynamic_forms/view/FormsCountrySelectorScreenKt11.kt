/*
 * A second shared callback of two strings that ignores both arguments; INSTANCE is its only
 * instance.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt11 : Lambda<Unit>(2), Function2<String, String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt11()
    }

    override fun invoke(p1: String, p2: String) { }
}
