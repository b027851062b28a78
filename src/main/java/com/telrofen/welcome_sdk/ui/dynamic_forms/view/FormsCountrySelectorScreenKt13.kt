/*
 * A shared no-op handler of one string; callers use the INSTANCE field instead of creating new
 * objects.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt13 : Lambda<Unit>(1), Function1<String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt13()
    }

    override fun invoke(p1: String) { }
}
