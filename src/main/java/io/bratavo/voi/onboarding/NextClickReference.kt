/*
 * Moves the pager forward one page on a Next tap. It tracks the click, emits a PageChanged event
 * and then launches OnboardingNextClickAction in the view model scope.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun OnboardingTypes.onNextClick() {
    val state = currentState()

    val indexedPage = OnboardingTypes.IndexedPage(
        index = state.index,
        page = state.pages[state.index]
    )

    // On the last page Next does nothing, so index + 1 never goes past lastIndex; with three
    // pages, index 2 returns here.
    if (state.pages.lastIndex == indexedPage.index) {
        return
    }

    eventTracker.track(
        createEvent(
            page = indexedPage.page,
            buttonClick = OnboardingTypes.ButtonClick.NEXT_BUTTON_CLICKED
        )
    )
    pageEvents.value = OnboardingTypes.Event.PageChanged(indexedPage.index + 1)
    viewModelScope.launch {
        OnboardingNextClickAction(
            page = indexedPage
        )
    }
}
