/*
 * Wraps the Play Store rating offer binding's inflate in a function object. This lets it be passed
 * as a value typed as the three-argument inflater function.
 */
package io.bratavo.voi.home

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentPlayStoreRatingOfferBinding

object PlayStoreRatingOfferInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentPlayStoreRatingOfferBinding {
    /**
     * Delegates directly to the generated binding without extra setup.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): HomeSubfragmentPlayStoreRatingOfferBinding =
        HomeSubfragmentPlayStoreRatingOfferBinding.inflate(inflater, parent, attachToParent)
}
