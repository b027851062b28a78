/*
 * Forwards system back presses to the fragment's backAction once enabled; until then presses pass
 * through.
 */
package com.jalrador.sdk2.inquiry.internal.loading

import androidx.activity.OnBackPressedCallback

internal class BackPressedCallback(private val fragment: LoadingFragment) : OnBackPressedCallback(
    enabled = false,
) {
    override fun handleOnBackPressed() {
        fragment.backAction?.invoke()
    }
}
