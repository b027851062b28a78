/*
 * A shared callback that takes two strings and does nothing; every caller uses the single
 * INSTANCE.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt10 : Lambda<Unit>(2), Function2<String, String, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt10()
    }

    override fun invoke(p1: String, p2: String) { }
}
