/*
 * Null-safe boolean checks: null counts as neither true nor false.
 */
package com.telrofen.welcome_sdk.commons.extensions

fun Boolean?.isTrue(): Boolean {
    return this == true
}

fun Boolean?.isFalse(): Boolean {
    return this == false
}
