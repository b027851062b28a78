/*
 * A reusable function object that inflates ItemPriceComponentBinding, passing the inflater,
 * optional parent and attach flag straight to inflate.
 */
package io.bratavo.voi.ride

import android.view.LayoutInflater
import android.view.ViewGroup

import io.bratavo.voi.databinding.ItemPriceComponentBinding

object PriceComponentInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemPriceComponentBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bindTo: Boolean) = ItemPriceComponentBinding.inflate(layoutInflater, viewGroup, bindTo)
}
