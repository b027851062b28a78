/*
 * Wraps ItemPriceComponentBinding.inflate as a function object, for callers that expect an
 * inflater, parent and attach flag and want the binding back.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.ItemPriceComponentBinding

private object ItemPriceComponentInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemPriceComponentBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPriceComponentBinding =
        ItemPriceComponentBinding.inflate(inflater, parent, attachToParent)
}
