/*
 * Offers the generated inflate call of the SolvaRenBff subfragment binding as a function value
 * that forwards inflater, parent and attach-to-parent flag unchanged.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentSolvaRenBffBinding

object SolvaRenBffInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentSolvaRenBffBinding =
        { layoutInflater, viewGroup, b ->
            HomeSubfragmentSolvaRenBffBinding.inflate(
                layoutInflater,
                viewGroup,
                b
            )
        }
}
