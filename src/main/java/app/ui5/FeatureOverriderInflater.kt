/*
 * Exposes the generated binding's inflate method as a function value taking an inflater, an
 * optional parent and an attach flag.
 */
package app.ui5

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.ItemFeatureOverriderBinding

internal object FeatureOverriderInflater {
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemFeatureOverriderBinding =
        ItemFeatureOverriderBinding::inflate
}
