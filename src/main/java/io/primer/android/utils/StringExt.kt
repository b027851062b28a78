/*
 * Maps null, empty or whitespace-only strings to null and returns any other string unchanged.
 */
package io.primer.android.utils

internal fun String?.nullIfBlank(): String? =
    this?.takeIf {
        it.isNotBlank()
    }
