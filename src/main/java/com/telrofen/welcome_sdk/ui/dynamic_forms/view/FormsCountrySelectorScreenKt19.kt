/*
 * A shared callback of two strings that returns without using either argument; callers use
 * INSTANCE.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt19 : Lambda<Unit>(2), Function2<String, String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt19()
    }

    override fun invoke(p1: String, p2: String) { }
}
