/*
 * Keeps a PrimerTheme and a nullable yd0, both fixed at construction and private.
 */
package io.primer.android.components.ui.views

import io.primer.android.internal.yd0
import io.primer.android.ui.settings.PrimerTheme

internal class DynamicPaymentMethodImageViewCreator(
    private val theme: PrimerTheme,
    private val imageLoader: yd0?,
)
