/*
 * Maps elapsed time to face-alignment feedback. A tick stream drives handleTimer, which converts
 * each tick to milliseconds and pushes HideFeedback, ShowFeedback.NoFaceDetected or TimeOut into a
 * private subject that callers read through feedbackObservable. Nothing is emitted until start is
 * called, and start and cancel share one composite that holds the subscription.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kl.b1_2
import kl.z_2

class FaceAlignmentTimer(schedulersProvider: SchedulersProvider) {
    /**
     * Only handleTimer pushes into this subject, so every feedback event comes from a tick.
     */
    private val faceAlignmentFeedbackSubject: PublishSubject<FaceAlignmentFeedback> = PublishSubject.create()
    private val faceAlignmentTimerDisposable: CompositeDisposable = CompositeDisposable()

    // Ticks every period until the limit (plus one extra second) has passed
    private val observable: Observable<Long> = b1_2(
        Observable.w(TIMER_PERIOD_MILLISECONDS, TimeUnit.MILLISECONDS, schedulersProvider.timer),
        Observable.O(TIMER_LIMIT_MILLISECONDS + UNIT_SECOND_MILLISECONDS, TimeUnit.MILLISECONDS)
    )
        .n(
            { tick: Long? -> handleTimer(tick!!) },
            cl.a_2.d,
            cl.a_2.c,
            cl.a_2.c
        )
    val feedbackObservable: Observable<FaceAlignmentFeedback> = z_2(faceAlignmentFeedbackSubject)

    fun start() {
        faceAlignmentTimerDisposable += observable.I()
    }

    fun cancel() {
        faceAlignmentTimerDisposable.d()
    }

    private fun handleTimer(tick: Long) {
        // handleTimer treats tick n as n times 100 ms, so tick 5 is 500 ms and tick 30 is 3000 ms.
        val milliseconds: Long = tick * TIMER_PERIOD_MILLISECONDS
        // Thresholds are tested from highest down, so tick 40 (4000 ms) gives NoFaceDetected
        // rather than HideFeedback. Ticks 0 to 4 emit nothing, and every later tick emits again.
        when {
            milliseconds >=
                    TIMER_LIMIT_MILLISECONDS -> faceAlignmentFeedbackSubject.d(
                TimeOut
            )
            milliseconds >=
                    TIMER_NO_FACE_DETECTED_FEEDBACK_MILLISECONDS -> faceAlignmentFeedbackSubject.d(ShowFeedback.NoFaceDetected
            )
            milliseconds >=
                    TIMER_FEEDBACK_VISIBLE_MILLISECONDS -> faceAlignmentFeedbackSubject.d(
                HideFeedback
            )
        }
    }

    companion object {
        const val TIMER_PERIOD_MILLISECONDS = 100L
        /**
         * Reached at tick 100; the tick stream's bound adds one second to this, giving 11000 ms.
         */
        const val TIMER_LIMIT_MILLISECONDS = 10_000L
        const val TIMER_NO_FACE_DETECTED_FEEDBACK_MILLISECONDS = 3_000L
        const val TIMER_FEEDBACK_VISIBLE_MILLISECONDS = 500L
        const val UNIT_SECOND_MILLISECONDS = 1_000L
    }

}
