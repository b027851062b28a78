/*
 * Routes UI events through one subject. post pushes events in, and observeEvents returns only
 * ResolvedFeature events, gated by LifecycleGuard against the lifecycle stream from CommonsHelper.
 * Each observeEvents call builds a new chain over the same shared subject.
 */
package com.telrofen.welcome_sdk.commons.ui.events

import androidx.lifecycle.Lifecycle
import com.telrofen.welcome_sdk.SwitchingFunctionSix
import com.telrofen.welcome_sdk.commons.CommonsHelper
import com.telrofen.welcome_sdk.commons.ResolvedFeature
import com.telrofen.welcome_sdk.commons.rx.LifecycleGuard
import streams.ApiCall
import subjects.EventSubject

class UiEventsBus(private val commonsHelper: CommonsHelper) {

    private val eventSubject = EventSubject<UiEvent>()

    // The guard receives true for ON_RESUME and false for every other lifecycle event
    private fun createSafeEvents() = eventSubject
        .hide()
        .compose(LifecycleGuard.guard(commonsHelper.lifecycleEvents().map(SwitchingFunctionSix(
            { event: Lifecycle.Event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> true
                    else -> false
                }
            }, 1))))

    fun post(event: UiEvent) {
        eventSubject.onNext(event)
    }

    fun observeEvents(): ApiCall<ResolvedFeature> {
        // ofType drops every UiEvent that is not a ResolvedFeature and casts the rest.
        return createSafeEvents().ofType(ResolvedFeature::class.java)
    }
}
