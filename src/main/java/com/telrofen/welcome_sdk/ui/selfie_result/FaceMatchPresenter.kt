/*
 * Runs the face-match screen from start to finish. It first plays the generated view states or
 * just shows progress. Next it runs the Completable from ScreenEvents.forScreens for the selfie
 * scan screen, and then one or two face-processing requests on the io scheduler. Any error in that
 * chain becomes an ERROR result. The result is then shown on the main thread, through the
 * animation or a one-second wait, and published on the bus. Test mode replaces what gets
 * published, and onDestroy disposes the single shared CompositeDisposable.
 */
package com.telrofen.welcome_sdk.ui.selfie_result

import timber.log.Timber
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.commons.ScreenEvents
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ProcessFaceResponse
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseModulePresenter
import java.util.concurrent.TimeUnit
import io.reactivex.SingleSource
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

/**
 * The main-thread and io schedulers are only defaults and can be passed in to run the streams on
 * other schedulers.
 */
class FaceMatchPresenter(
    private val view: FaceMatchContract.View,
    private val repo: IncodeWelcomeRepository,
    private val spoofAttempt: Boolean,
    private val isSubmitOnlyMode: Boolean,
    private val isTestMode: Boolean,
    private val isAgeAssuranceUXEnabled: Boolean,
    private val faceMatchBus: Subject<FaceMatchResult>,
    private val faceMatch: FaceMatch,
    private val viewStateGenerator: FaceMatchViewStateGenerator = FaceMatchViewStateGenerator(repo),
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val ioScheduler: Scheduler = Schedulers.io(),
) : BaseModulePresenter(view), FaceMatchContract.Presenter {
    private var pending: Boolean = false

    /**
     * Holds the observer that startProcessing subscribes; disposing it in onDestroy stops any
     * request, timer or delay still running.
     */
    val disposables = CompositeDisposable()

    // Result published instead of the real one while test mode is on
    private val lazyDefaultResult = lazy {
        // Built at most once, on first use, so idCategories is read only when test mode actually
        // publishes this result.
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
     * Publishes a cancelled result with zero scores straight to the bus, without disposing a
     * processing stream that may still be running.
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
        disposables.dispose()
    }

    /**
     * The steps run strictly in order: the view-state Completable completes, then the screen-event
     * Completable, and only then does the face request start. Each call adds another subscription
     * to disposables.
     */
    fun startProcessing() {
        val faceMatchSingle = createViewStateStream()
            .andThen(ScreenEvents.forScreens(setOf(ScreenName.SELFIE_SCAN_SCREEN)))
            .andThen(
                createFaceMatchStream()
                    .subscribeOn(ioScheduler)
            )
        val observer = ConsumerSingleObserver<FaceMatchResult>(
            Consumer(::publishResultOrDefaultToTestModeIfEnabled),
            Consumer { Timber.e(it) }
        )
        // Errors from the view states, the screen events or the requests turn into an ERROR result
        // here, so the observer's error logger only sees failures raised after this point, such as
        // from startAnimation or the timers.
        faceMatchSingle.onErrorResumeNext { error: Throwable -> FaceMatchErrorHandler.mapErrorToResult(error) }
            .observeOn(uiScheduler)
            .flatMap { result: FaceMatchResult ->
            if (isAgeAssuranceUXEnabled) {
                // Age assurance waits one second on the computation scheduler and leaves showing
                // the result to whatever consumes the bus.
                Completable.timer(1L, TimeUnit.SECONDS, Schedulers.computation())
                    .andThen(Single.just(result))
            } else {
                // When animation is on, the view animation completes before the result and
                // liveness are shown; when it is off, there is only a one-second pause and the
                // presenter shows no result itself.
                val showResults = if (faceMatch.animationEnabled) {
                    view.startAnimation()
                        .andThen(proceedWithResults(result))
                } else {
                    Completable.timer(1L, TimeUnit.SECONDS, Schedulers.computation())
                }

                // The same result is passed on once the display steps complete, so publishing
                // always comes after them.
                showResults.andThen(Single.just(result))
            }
        }
            .subscribe(observer)
        disposables.add(observer)
    }

    private fun defaultResult(): FaceMatchResult {
        return lazyDefaultResult.value
    }

    private fun publishResultOrDefaultToTestModeIfEnabled(result: FaceMatchResult) {
        // In test mode even an ERROR result is swapped for the fixed emulator-detected one.
        publishFaceMatchResult(if (isTestMode) defaultResult() else result)
    }

    private fun publishFaceMatchResult(result: FaceMatchResult) {
        publishResult(faceMatchBus, result)
    }

    private fun createViewStateStream(): Completable {
        return if (skipAnimation) {
            // The progress flag is true in age-assurance mode or with animation off; in
            // submit-only mode with animation on it is false.
            Completable.fromAction { showProgress(this) }.subscribeOn(uiScheduler)
        } else {
            // Each generated state is applied to the view on the main thread; the Completable
            // finishes when the generator completes.
            viewStateGenerator.generate(faceMatch)
                .observeOn(uiScheduler)
                .doOnNext(view::updateViews)
                .ignoreElements()
        }
    }

    private fun createFaceMatchStream(): Single<FaceMatchResult> {
        return when {
            // With several ID categories, the ID request (flag false) and the selfie request (flag
            // true) run together, and the ID response is converted using the selfie score; if
            // either request fails, the zip fails.
            faceMatch.idCategories.size > 1 -> {
                val idStream = repo.processFace(faceMatch.matchingType, false)
                val selfieStream = repo.processFace(faceMatch.matchingType, true)
                Single.zip(
                    idStream,
                    selfieStream,
                    BiFunction { idBackResult: ProcessFaceResponse, selfieResult: ProcessFaceResponse ->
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
                // A single ID request is made, and its response alone builds the result.
                repo.processFace(faceMatch.matchingType, false).flatMap { idBackResult: ProcessFaceResponse ->
                    Single.just(
                        ProcessFaceResponse.createFaceMatchResult(
                            idBackResult,
                            faceMatch.idCategories,
                            faceMatch.matchingType
                        )
                    )
                }
            }

            else -> {
                // Reached when the categories are empty or lack FIRST: only the selfie request
                // runs, and its own score is used.
                repo.processFace(faceMatch.matchingType, true).flatMap { selfie: ProcessFaceResponse ->
                    Single.just(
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

    /**
     * The result is shown at once, the liveness result one second later, and completion follows
     * one more second later, or three in submit-only mode. For example, submit-only completes four
     * seconds after the animation ends.
     */
    private fun proceedWithResults(result: FaceMatchResult): Completable =
        Completable.fromAction {
            showResult(this, result)
        }
            .delay(1L, TimeUnit.SECONDS, uiScheduler)
            .doOnComplete {
                updateLivenessCheck(this)
            }
            .delay(getAnimationDelay(), TimeUnit.SECONDS, uiScheduler)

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
        // Liveness is reported as passed exactly when no spoof attempt was flagged.
        presenter.view.showLivenessCheckResult(!presenter.spoofAttempt)
    }

    private object FaceMatchErrorHandler {
        /**
         * Logs the error and returns an ERROR result carrying the throwable, so the subscriber
         * receives a normal result instead of an error.
         */
        fun mapErrorToResult(e: Throwable): SingleSource<FaceMatchResult> {
            Timber.e(e, "Error while processing face.")
            return Single.just(FaceMatchResult(ResultCode.ERROR, e))
        }
    }
}
