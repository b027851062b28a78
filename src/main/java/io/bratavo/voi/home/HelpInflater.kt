/*
 * Exposes the generated help subfragment binding's inflate function as a function value, passing
 * inflater, parent and attach-to-parent flag through unchanged.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentHelpBinding

object HelpInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentHelpBinding =
        { layoutInflater, viewGroup, b ->
            HomeSubfragmentHelpBinding.inflate(
                layoutInflater,
                viewGroup,
                b
            )
        }
}
