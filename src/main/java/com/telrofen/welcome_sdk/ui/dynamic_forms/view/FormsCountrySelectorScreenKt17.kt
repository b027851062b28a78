/*
 * A shared single-string callback that ignores its argument, exposed as a static field through
 * INSTANCE.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt17 : Lambda<Unit>(1), Function1<String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt17()
    }

    override fun invoke(p1: String) { }
}
