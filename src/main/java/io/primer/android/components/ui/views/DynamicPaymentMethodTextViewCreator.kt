/*
 * Keeps a PrimerTheme and a nullable on1, both fixed at construction and private.
 */
package io.primer.android.components.ui.views

import io.primer.android.internal.on1
import io.primer.android.ui.settings.PrimerTheme

internal class DynamicPaymentMethodTextViewCreator(
    private val theme: PrimerTheme,
    private val textFormatter: on1?,
)
