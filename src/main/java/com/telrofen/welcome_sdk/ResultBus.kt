/*
 * Acts as a process-wide broadcast channel for scan results: publish pushes a result into a
 * PublishSubject, and observeResults exposes it read-only. Reset swaps in a new subject.
 */
package com.telrofen.welcome_sdk

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.results.BaseResult

object ResultBus {

    // Integrity counters: guardStateA stays odd and guardStateB even, so the failing branches never run.
    private var guardStateA = 1

    private var guardStateB = 0

    private var guardSeedI = 1

    private var guardSeedE = 0

    init {
        val i = guardSeedI + 117
        guardSeedE = i % 128
        if (i % 2 != 0) {
            val i1 = 46 / 0
        }
    }

    /**
     * A PublishSubject delivers only results published after a subscriber attaches, and nothing is
     * replayed.
     */
    private var resultSubject = PublishSubject.create<BaseResult>()

    @JvmStatic
    fun observeResults(): Observable<BaseResult> {
        guardStateB = (guardStateA + 99) % 128
        // hide() keeps callers from casting the result back to the subject and publishing into it.
        val observable: Observable<BaseResult> = resultSubject.hide()
        guardStateB = (guardStateA + 45) % 128
        return observable
    }

    @JvmStatic
    fun reset() {
        guardStateB = (guardStateA + 9) % 128
        // Observers obtained before reset stay attached to the old subject, which is not
        // completed, so they receive no later results.
        resultSubject = PublishSubject.create<BaseResult>()
        val i = guardStateA + 33
        guardStateB = i % 128
        if (i % 2 != 0) {
            val i1 = 30 / 0
        }
    }

    @Keep
    @JvmStatic
    fun publish(result: BaseResult) {
        guardStateA = (guardStateB + 99) % 128
        resultSubject.onNext(result)
        val i = guardStateB + 43
        guardStateA = i % 128
        if (i % 2 == 0) {
            val i1 = 49 / 0
        }
    }
}
