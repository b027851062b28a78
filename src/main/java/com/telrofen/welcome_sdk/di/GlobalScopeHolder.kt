/*
 * Holds one shared StringQualifier, created once from the text "globalScope".
 */
package com.telrofen.welcome_sdk.di

import yy.StringQualifier

object GlobalScopeHolder {
    /**
     * JvmStatic lets Java read this as a static getter without INSTANCE.
     */
    @JvmStatic
    val globalScope: StringQualifier = StringQualifier("globalScope")
}
