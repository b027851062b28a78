/*
 * Maps each Unit offer event to Offered, ignoring its argument; it serves as the LiveData map
 * function.
 */
package io.bratavo.voi.feedback.appStoreRating

object OfferMapper : (Unit) -> AppStoreRatingOfferViewModel.OfferState {
    override fun invoke(unit: Unit): AppStoreRatingOfferViewModel.OfferState {
        return AppStoreRatingOfferViewModel.OfferState.Offered
    }
}
