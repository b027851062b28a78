/*
 * Handles a Skip tap: unless the pager is already on the last page, it tracks the click for the
 * current page and calls skip.
 */
package io.bratavo.voi.onboarding

internal fun OnboardingTypes.onSkipClick() {
    val state = currentState()

    val (index, page) = OnboardingTypes.IndexedPage(
        index = state.index,
        page = state.pages[state.index]
    )

    if (state.pages.lastIndex == index) {
        return
    }

    eventTracker.track(
        createEvent(
            page = page,
            buttonClick = OnboardingTypes.ButtonClick.SKIP_BUTTON_CLICKED
        )
    )

    skip()
}
