package com.telrofen.welcome_sdk.ui.selfie_result

import timber.log.Timber
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.commons.ScreenEvents
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ProcessFaceResponse
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.ScreenName
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseModulePresenter
import java.util.concurrent.TimeUnit
import io.reactivex.SingleSource
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import wr.e_2

class FaceMatchPresenter(
    private val view: FaceMatchContract.View,
    private val repo: IncodeWelcomeRepository,
    private val spoofAttempt: Boolean,
    private val isSubmitOnlyMode: Boolean,
    private val isTestMode: Boolean,
    private val isAgeAssuranceUXEnabled: Boolean,
    private val faceMatchBus: e_2<FaceMatchResult>,
    private val faceMatch: FaceMatch,
    private val viewStateGenerator: FaceMatchViewStateGenerator = FaceMatchViewStateGenerator(repo),
    private val uiScheduler: Scheduler = xq.a_2.a(),
    private val ioScheduler: Scheduler = vr.a_2.c,
) : BaseModulePresenter(view), FaceMatchContract.Presenter {
    private var pending: Boolean = false

    val disposables = yq.a_2()

    // Result published instead of the real one while test mode is on
    private val lazyDefaultResult = lazy {
        FaceMatchResult(
            ResultCode.EMULATOR_DETECTED,
            null,
            -1.0,
            -1.0,
            -1.0,
            -1.0,
            false,
            faceMatch.idCategories,
        )
    }

    // Animated view states are skipped in submit-only or age-assurance mode, or when animation is off
    private val skipAnimation = isSubmitOnlyMode || isAgeAssuranceUXEnabled || !faceMatch.animationEnabled

    /**
     * A cancel is published straight away with 0.0 scores, without going through the test-mode
     * substitution.
     */
    fun handleUserCancelled() {
        FaceMatchResult(
            ResultCode.USER_CANCELLED,
            null,
            0.0,
            0.0,
            0.0,
            0.0,
            false,
            faceMatch.idCategories,
        ).let {
            publishResult(faceMatchBus, it)
        }
    }

    override fun onDestroy() {
        disposables.d()
    }

    fun startProcessing() {
        val faceMatchSingle = createViewStateStream()
            .c(ScreenEvents.forScreens(Bw.r.c(ScreenName.SELFIE_SCAN_SCREEN)))
            .e(
                createFaceMatchStream()
                    .i(ioScheduler)
            )
        val observer = Eq.j_2<FaceMatchResult>(
            ::publishResultOrDefaultToTestModeIfEnabled,
            cz.a_2.a::e
        )
        // A processing failure is turned into an ERROR result by FaceMatchErrorHandler.
        Kq.k(
            Kq.t_2(faceMatchSingle) { error -> FaceMatchErrorHandler.mapErrorToResult(error) }
                .g(uiScheduler)
        ) { result: FaceMatchResult ->
            if (isAgeAssuranceUXEnabled) {
                Completable.o(1L, TimeUnit.SECONDS, vr.a_2.b)
                    .e(Single.f(result))
            } else {
                val showResults = if (faceMatch.animationEnabled) {
                    view.startAnimation()
                        .c(proceedWithResults(result))
                } else {
                    Completable.o(1L, TimeUnit.SECONDS, vr.a_2.b)
                }

                showResults.e(Single.f(result))
            }
        }
            .b(observer)
        // Registering the observer lets onDestroy dispose the pending chain along with everything
        // else.
        disposables.a(observer)
    }

    private fun defaultResult(): FaceMatchResult {
        return lazyDefaultResult.value
    }

    /**
     * In test mode the real processing still runs, but its outcome is dropped and the
     * EMULATOR_DETECTED default is published instead.
     */
    private fun publishResultOrDefaultToTestModeIfEnabled(result: FaceMatchResult) {
        publishFaceMatchResult(if (isTestMode) defaultResult() else result)
    }

    private fun publishFaceMatchResult(result: FaceMatchResult) {
        publishResult(faceMatchBus, result)
    }

    private fun createViewStateStream(): Completable {
        return if (skipAnimation) {
            // The skip path makes a single progress call; otherwise each generated view state is
            // forwarded to view.updateViews.
            Fq.j_2 { showProgress(this) }.n(uiScheduler)
        } else {
            Fq.l_2(
                Kq.i(
                    viewStateGenerator.generate(faceMatch)
                        .g(uiScheduler),
                    view::updateViews
                )
            )
        }
    }

    private fun createFaceMatchStream(): Single<FaceMatchResult> {
        return when {
            // This check comes before the FIRST check, so a list holding FIRST plus other
            // categories takes the combined path.
            faceMatch.idCategories.size > 1 -> {
                val idStream = repo.processFace(faceMatch.matchingType, false)
                val selfieStream = repo.processFace(faceMatch.matchingType, true)
                Cq.b_2.b(selfieStream, "source2 is null")
                // With several id categories the id-side response builds the result, but its score
                // comes from the selfie response, so both processFace calls must finish first.
                Kq.x_2(
                    arrayOf<SingleSource<out ProcessFaceResponse>>(idStream, selfieStream),
                    Cq.a_2.a { idBackResult: ProcessFaceResponse, selfieResult: ProcessFaceResponse ->
                        idBackResult.toFaceMatchResult(
                            faceMatch.idCategories,
                            faceMatch.matchingType,
                            selfieResult.score()
                        )
                    }
                )
            }

            faceMatch.idCategories
                .contains(IdCategory.FIRST) -> {
                Kq.k(repo.processFace(faceMatch.matchingType, false)) { idBackResult: ProcessFaceResponse ->
                    Single.f(
                        ProcessFaceResponse.createFaceMatchResult(
                            idBackResult,
                            faceMatch.idCategories,
                            faceMatch.matchingType
                        )
                    )
                }
            }

            else -> {
                // Reached with one non-FIRST category or an empty list; the selfie response
                // supplies both the result and its own score.
                Kq.k(repo.processFace(faceMatch.matchingType, true)) { selfie: ProcessFaceResponse ->
                    Single.f(
                        selfie.toFaceMatchResult(
                            faceMatch.idCategories,
                            faceMatch.matchingType,
                            selfie.score()
                        )
                    )
                }
            }
        }
    }

    private fun proceedWithResults(result: FaceMatchResult): Completable =
        Fq.j_2 {
            showResult(this, result)
        }
            .h(1L, TimeUnit.SECONDS, uiScheduler)
            .i {
                updateLivenessCheck(this)
            }
            .h(getAnimationDelay(), TimeUnit.SECONDS, uiScheduler)

    /**
     * Wait after the liveness step. Added to the one second after showResult, this gives 4 s in
     * submit-only mode and 2 s otherwise.
     */
    private fun getAnimationDelay() = if (isSubmitOnlyMode) 3L else 1L

    private fun showResult(presenter: FaceMatchPresenter, result: FaceMatchResult) {
        if (presenter.isSubmitOnlyMode) {
            presenter.view.showResultSubmitOnlyMode(result)
        } else {
            presenter.view.showResultAnimationMode(result)
        }
    }

    private fun showProgress(presenter: FaceMatchPresenter) {
        presenter.view.showProgressWithoutAnimation(
            presenter.isAgeAssuranceUXEnabled || !presenter.faceMatch.animationEnabled
        )
    }

    private fun updateLivenessCheck(presenter: FaceMatchPresenter) {
        // Liveness is shown as passed exactly when no spoof attempt was flagged.
        presenter.view.showLivenessCheckResult(!presenter.spoofAttempt)
    }

    private object FaceMatchErrorHandler {
        fun mapErrorToResult(e: Throwable): SingleSource<FaceMatchResult> {
            Timber.e(e, "Error while processing face.")
            return Single.f(FaceMatchResult(ResultCode.ERROR, e))
        }
    }
}
