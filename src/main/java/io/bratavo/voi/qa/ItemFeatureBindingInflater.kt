/*
 * Wraps ItemFeatureBinding.inflate in a singleton function value, so it can be passed wherever a
 * three-argument binding factory is expected.
 */
package io.bratavo.voi.qa

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.ItemFeatureBinding

object ItemFeatureBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemFeatureBinding {
    override operator fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ItemFeatureBinding =
        ItemFeatureBinding.inflate(p0, p1, p2)
}
