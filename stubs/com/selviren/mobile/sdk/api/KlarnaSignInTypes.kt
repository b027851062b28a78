// Stand-ins for the Klarna SDK's public types that KlarnaSignInClient and the sign-in stand-in use (the SDK's
// own are declared nowhere in the tree): the environment, the event handler and the event it receives.
package com.selviren.mobile.sdk.api

import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.component.KlarnaComponent

enum class KlarnaEnvironment { PRODUCTION, PLAYGROUND }

interface KlarnaEventHandler {
    fun onError(klarnaComponent: KlarnaComponent, error: KlarnaMobileSDKError)
    fun onEvent(klarnaComponent: KlarnaComponent, event: KlarnaProductEvent)
}

class KlarnaProductEvent(val action: String, val params: Map<String, Any?>)
