/*
 * A callback of one string with an empty body, shared through INSTANCE wherever such a handler is
 * needed.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt14 : Lambda<Unit>(1), Function1<String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt14()
    }

    override fun invoke(p1: String) { }
}
