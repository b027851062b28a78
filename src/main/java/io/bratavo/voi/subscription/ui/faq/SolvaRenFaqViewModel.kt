/*
 * Holds the state of a FAQ screen as a state flow that starts empty and loading. The init block
 * fills it once with eight items whose text comes from string resources. updateItem then rewrites
 * one item's status and reports the toggle to analytics. A separate shared flow exposes one-shot
 * events for the UI to collect.
 */
package io.bratavo.voi.subscription.ui.faq

import analytics.AnalyticsEventDispatcher
import analytics.ItemToggledEvent
import faq.FaqItem
import io.bratavo.voi.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.resources.ResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import kotlin.coroutines.CoroutineContext

class SolvaRenFaqViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Changed only through update, so each change is an atomic read-copy-write; the UI gets the
     * read-only view below.
     */
    private val _state = MutableStateFlow(SolvaRenFaqState())
    val state = _state.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /**
     * Runs during construction, so any collector, which can only subscribe after construction,
     * first sees loading false with all eight items. The keys are the stable ids that updateItem
     * matches on.
     */
    init {
        _state.update {
            it.copy(
                items = listOf(
                    FaqItem(
                        key = "time_limit_per_ride",
                        title = resourceProvider.getString(R.string.vp_faq_item_1__title, *emptyArray()),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_1__body),
                    ),
                    FaqItem(
                        key = "all_minutes_consumed",
                        title = resourceProvider.getString(R.string.vp_faq_item_2__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_2__body),
                    ),
                    FaqItem(
                        key = "top_up_with_more_minutes",
                        title = resourceProvider.getString(R.string.vp_faq_item_3__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_3__body),
                    ),
                    FaqItem(
                        key = "unused_minutes",
                        title = resourceProvider.getString(R.string.vp_faq_item_4__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_4__body),
                    ),
                    FaqItem(
                        key = "auto_renew",
                        title = resourceProvider.getString(R.string.vp_faq_item_5__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_5__body),
                    ),
                    FaqItem(
                        key = "change_current_plan",
                        title = resourceProvider.getString(R.string.vp_faq_item_6__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_6__body),
                    ),
                    FaqItem(
                        key = "multiple_passes",
                        title = resourceProvider.getString(R.string.vp_faq_item_7__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_7__body),
                    ),
                    FaqItem(
                        key = "share_voi_pass",
                        title = resourceProvider.getString(R.string.vp_faq_item_8__title),
                        bodyText = resourceProvider.getString(R.string.vp_faq_item_8__body),
                    ),
                ),
                loading = false,
            )
        }
    }

    /**
     * Sets the status on every item whose key matches. An unknown key leaves the items unchanged
     * but still sends the analytics event. Any status other than Collapsed counts as expanded, so
     * updateItem("auto_renew", Collapsed) changes the fifth item and sends isExpanded = false.
     */
    fun updateItem(key: String, status: FaqItem.Status) {
        _state.update {
            it.copy(
                items = it.items
                    .toMutableList()
                    .apply {
                        // Works on a copy, so the list held by the previous state is never
                        // mutated.
                        replaceAll { item ->
                            if (item.key == key) {
                                item.copy(status = status)
                            } else {
                                item
                            }
                        }
                    },
            )
        }

        // Kept outside the update lambda, because update may rerun that lambda on contention and
        // would then send the event twice.
        analyticsEventDispatcher.dispatch(
            ItemToggledEvent(
                key = key,
                isExpanded = status != FaqItem.Status.Collapsed
            )
        )
    }

    /**
     * The defaults describe the state before init runs: loading, with no items.
     */
    data class SolvaRenFaqState(val loading: Boolean = true, val items: List<FaqItem> = emptyList())

    sealed class Event {
        data object NavigateBack : Event()
    }
}
