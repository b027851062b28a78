/*
 * Three-valued outcome whose value string matches each constant's name.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
enum class Status private constructor(val value: String) {
    UNCLEAR("UNCLEAR"),
    PASS("PASS"),
    FAIL("FAIL"),
}
