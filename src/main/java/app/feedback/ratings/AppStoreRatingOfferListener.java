/*
 * Callback that receives an AppStoreRatingOfferFragment through its single method.
 */
package app.feedback.ratings;

import io.bratavo.voi.feedback.appStoreRating.AppStoreRatingOfferFragment;

public interface AppStoreRatingOfferListener {
    void onAppStoreRatingOfferReady(AppStoreRatingOfferFragment appStoreRatingOfferFragment);
}
