/*
 * Wraps the generated view-binding inflate call in a function object, so any code that expects a
 * (LayoutInflater, ViewGroup?, Boolean) -> binding function can reuse the one shared instance.
 */
package io.bratavo.voi.ride

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.ItemPriceComponentBinding

class ItemPriceInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemPriceComponentBinding {
    companion object {
        val inflater = ItemPriceInflater()
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ItemPriceComponentBinding = ItemPriceComponentBinding.inflate(
        inflater,
        container,
        attachToRoot
    )
}
