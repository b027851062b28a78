package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import reactive.Outcome

/** Fetches the phone number if prefill is enabled.  */
internal fun IncodeWelcome.prefillPhoneIfEnabled(configResponse: FlowConfigResponse): Outcome<out FlowConfigResponse> {
    // Delegates directly; the result comes from fetchPhoneIfPrefillEnabled.
    return fetchPhoneIfPrefillEnabled(configResponse)
}
