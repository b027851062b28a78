/*
 * Wraps the generated profile subfragment binding's inflate call in a function value, forwarding
 * inflater, parent and attach-to-parent flag as given.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentProfileBinding

object ProfileInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentProfileBinding =
        { layoutInflater, viewGroup, b ->
            HomeSubfragmentProfileBinding.inflate(
                layoutInflater,
                viewGroup,
                b
            )
        }
}
