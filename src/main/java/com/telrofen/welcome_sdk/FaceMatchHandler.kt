/*
 * Builds the face match outcome from an OnboardingPayload and delivers it to the
 * FaceMatchListener. Before notifying, it clears welcome.compositeDisposableNonUi. In submit-only
 * mode the listener receives null instead of a result; otherwise the result carries the payload's
 * scores with a fixed 0.0 second score.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingPayload
import com.telrofen.welcome_sdk.listeners.FaceMatchListener
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode

class FaceMatchHandler(
    private val welcome: IncodeWelcome,
    private val listener: FaceMatchListener,
    private val category: IdCategory?,
) : Function1<OnboardingPayload, Unit> {

    override fun invoke(payload: OnboardingPayload) = onFaceMatchResponse(payload)

    fun onFaceMatchResponse(payload: OnboardingPayload) {
        welcome.compositeDisposableNonUi.clear()
        if (welcome.isSubmitOnlyMode) {
            listener.onFaceMatchCompleted(null)
        } else {
            // A one-element list holding the given category, or IdCategory.FIRST when none was
            // given.
            val idCategories: List<IdCategory> = mutableListOf<IdCategory>().apply{
                add(category ?: IdCategory.FIRST)
            }
            listener.onFaceMatchCompleted(
                FaceMatchResult(
                    ResultCode.SUCCESS,
                    null,
                    payload.score,
                    0.0,
                    payload.clientScore,
                    payload.serverScore,
                    payload.score >= FACE_MATCH_THRESHOLD,
                    idCategories,
                    payload.frontFaceIovationId,
                    payload.siblingsScore,
                    payload.outdoorScore,
                )
            )
        }
    }

    companion object {
        /**
         * The match counts as passed when score is at least this value. A score of 0.7 passes,
         * while exactly 0.6 fails because 0.6 is slightly below the constant.
         */
        private const val FACE_MATCH_THRESHOLD: Double = 0.6000000238418579
    }
}
