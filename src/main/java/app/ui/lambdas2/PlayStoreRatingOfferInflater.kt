/*
 * Wraps the generated view-binding inflate call for the Play Store rating offer home subfragment
 * as a three-argument function value that can be passed as an inflater.
 */
package app.ui.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import io.bratavo.voi.databinding.HomeSubfragmentPlayStoreRatingOfferBinding

class PlayStoreRatingOfferInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSubfragmentPlayStoreRatingOfferBinding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): HomeSubfragmentPlayStoreRatingOfferBinding {
        return HomeSubfragmentPlayStoreRatingOfferBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }

    companion object {
        /**
         * A single stateless instance that all callers reuse.
         */
        val inflateFunction = PlayStoreRatingOfferInflater()
    }
}
