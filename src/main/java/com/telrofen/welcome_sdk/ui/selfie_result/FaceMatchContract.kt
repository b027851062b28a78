package com.telrofen.welcome_sdk.ui.selfie_result

import com.telrofen.welcome_sdk.results.FaceMatchResult
import io.reactivex.Completable

/** The face match screen and its presenter (written from FaceMatchPresenter's calls). */
interface FaceMatchContract {

    interface View {
        /** Brings the ID's and the selfie's faces together; completes when that has shown. */
        fun startAnimation(): Completable

        fun updateViews(state: FaceMatchViewStateGenerator.ViewState)

        fun showProgressWithoutAnimation(withoutAnimation: Boolean)

        fun showResultSubmitOnlyMode(result: FaceMatchResult)

        fun showResultAnimationMode(result: FaceMatchResult)

        fun showLivenessCheckResult(passed: Boolean)
    }

    interface Presenter
}
