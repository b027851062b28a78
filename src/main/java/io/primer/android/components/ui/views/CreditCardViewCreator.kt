/*
 * Keeps a PrimerConfig, given at construction and private to this class.
 */
package io.primer.android.components.ui.views

import io.primer.android.data.settings.internal.PrimerConfig

internal class CreditCardViewCreator(
    private val config: PrimerConfig,
)
