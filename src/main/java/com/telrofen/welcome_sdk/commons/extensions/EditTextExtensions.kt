/*
 * Input checks on an EditText's current text; an email must be non-empty and match Android's email
 * address pattern.
 */
package com.telrofen.welcome_sdk.commons.extensions

import android.util.Patterns
import android.widget.EditText

fun EditText.isValidEmail(): Boolean {
    return this.text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this.text).matches()
}

fun EditText.hasText(): Boolean {
    return this.text.isNotEmpty()
}
