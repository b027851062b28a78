/*
 * A shared single-string callback that does nothing when invoked, reached through the static
 * INSTANCE.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt12 : Lambda<Unit>(1), Function1<String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt12()
    }

    override fun invoke(p1: String) { }
}
