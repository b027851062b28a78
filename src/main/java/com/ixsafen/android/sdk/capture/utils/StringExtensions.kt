package com.ixsafen.android.sdk.capture.utils

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when this string is neither null nor empty; a true answer also tells the compiler it is not null. */
@OptIn(ExperimentalContracts::class)
fun String?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}
