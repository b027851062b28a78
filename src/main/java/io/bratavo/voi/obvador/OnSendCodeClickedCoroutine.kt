/*
 * Handles the send-code click for a FreeRideViewModel. It marks the state as loading, then picks
 * an event from the payment-method check and, when that check passes, from a fetched referral
 * link. Finally it clears loading and publishes the event through eventChannel.
 */
package io.bratavo.voi.obvador

import analytics.ExternalSourceEvent
import analytics.KeyboardShown
import analytics.ProductListSource
import analytics.ReferralLinkFetchedEvent
import analytics.ReferralLinkRequestedEvent
import io.bratavo.common.data.backend.BackendException
import app.result.Result2 as Outcome

internal object OnSendCodeClickedCoroutine {
    /**
     * Called like a function with the view model; with(viewModel) resolves state, backend and the
     * trackers on that view model.
     */
    suspend operator fun invoke(viewModel: FreeRideViewModel): Unit = with(viewModel) {

        val loadingState = state.value?.copy(isLoading = true)
        // Writing only on change avoids a redundant update. If state.value is null, the copy is
        // null too and nothing is written.
        if (state.value != loadingState) {
            state.value = loadingState
        }

        val action = if (checkPaymentMethod()) {
            analyticsEventDispatcher.track(ReferralLinkRequestedEvent())
            // Backend failures are reported as a referral-specific exception
            val linkResult = try {
                when (val result = backend.fetchReferralLink()) {
                    is Outcome.Success<*> -> Outcome.Success(result.value)
                    is Outcome.Failure -> Outcome.failure(
                        FreeRideViewModel.ReferralException.GetReferralLinkException(result.error as BackendException)
                    )
                }
            } catch (e: FreeRideViewModel.ReferralException.GetReferralLinkException) {
                Outcome.failure(e)
            }
            // getOrThrow throws a failed fetch to the caller, so the steps after this line run
            // only when the fetch succeeds. A null or blank link, such as "" or "  ", leads to
            // OpenPaymentMethods below.
            val referralLink = linkResult.getOrThrow() as String?
            analyticsEventDispatcher.track(ReferralLinkFetchedEvent())

            if (!referralLink.isNullOrBlank()) {
                braze.setAttribute("Unique_referral_link", referralLink)
                adjust.trackEvent("f6hott")

                FreeRideViewModel.Event.ShareLink(referralLink)
            } else {
                FreeRideViewModel.Event.OpenPaymentMethods
            }
        } else {
            // When the payment check does not pass, no link is requested and the Close event is
            // chosen.
            analyticsEventDispatcher.track(KeyboardShown)
            analyticsEventDispatcher.track(ExternalSourceEvent(ProductListSource.FREE_RIDE))
            FreeRideViewModel.Event.Close
        }

        val idleState = state.value?.copy(isLoading = false)
        if (state.value != idleState) {
            state.value = idleState
        }
        eventChannel.value = action
    }
}
