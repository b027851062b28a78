package io.bratavo.voi.obvador

import analytics.ExternalSourceEvent
import analytics.KeyboardShown
import analytics.ProductListSource
import analytics.ReferralLinkFetchedEvent
import analytics.ReferralLinkRequestedEvent
import io.bratavo.common.data.backend.BackendException
import result.Outcome

internal object OnSendCodeClickedCoroutine {
    suspend operator fun invoke(viewModel: FreeRideViewModel): Unit = with(viewModel) {

        // A missing state stays null. Writing only when the copy differs avoids sending observers
        // an identical value.
        val loadingState = _state.value?.copy(isLoading = true)
        if (_state.value != loadingState) {
            _state.value = loadingState
        }

        // Without a payment method no link is requested; the screen closes and the product list is
        // reported as opened from free rides.
        val action = if (checkPaymentMethod()) {
            analyticsEventDispatcher.dispatch(ReferralLinkRequestedEvent())
            // Backend failures are reported as a referral-specific exception
            val linkResult = try {
                when (val result = backend.fetchReferralLink()) {
                    is Outcome.Success -> Outcome.Success(result.value)
                    is Outcome.Failure -> Outcome.failure(
                        FreeRideViewModel.ReferralException.GetReferralLinkException(result.error as BackendException)
                    )
                }
            } catch (e: FreeRideViewModel.ReferralException.GetReferralLinkException) {
                Outcome.failure(e)
            }
            val referralLink = linkResult.get() as String?
            analyticsEventDispatcher.dispatch(ReferralLinkFetchedEvent())

            // A null or blank link sends the user to payment methods instead of sharing.
            if (!referralLink.isNullOrBlank()) {
                braze.setUserAttribute("Unique_referral_link", referralLink)
                adjust.trackEvent("f6hott")

                FreeRideViewModel.Action.ShareLink(referralLink)
            } else {
                FreeRideViewModel.Action.OpenPaymentMethods
            }
        } else {
            analyticsEventDispatcher.dispatch(KeyboardShown())
            analyticsEventDispatcher.dispatch(ExternalSourceEvent(ProductListSource.FREE_RIDE))
            FreeRideViewModel.Action.Close
        }

        // Loading is cleared before the action is emitted, so whoever handles the action sees an
        // idle state.
        val idleState = _state.value?.copy(isLoading = false)
        if (_state.value != idleState) {
            _state.value = idleState
        }
        eventChannel.value = action
    }
}
