/*
 * Reads a Bundle boolean; a null bundle or a missing key yields true.
 */
package com.telrofen.welcome_sdk.commons.extensions

import android.os.Bundle

fun Bundle?.getBooleanOrTrue(key: String): Boolean {
    return this?.getBoolean(key, true) ?: true
}
