// Stand-in for the Klarna sign-in service of the embedded payments SDK (its own KlarnaSignInSDK, out of the
// build, needs Klarna's servers and browser): the members KlarnaSignInClient calls. A sign-in answers with a
// plain outcome, an error, unless a test sets [nextToken].
package com.selviren.mobile.sdk.api.signin

import android.app.Activity
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken

class KlarnaSignInSDK(val activity: Activity, val returnURL: String, val environment: KlarnaEnvironment) : KlarnaComponent {
    private var handler: KlarnaEventHandler? = null

    fun setEventHandler(eventHandler: KlarnaEventHandler) {
        handler = eventHandler
    }

    fun signIn(clientId: String, scope: String, market: String) {
        val token = nextToken
        if (token != null) handler?.onEvent(this, KlarnaProductEvent("KlarnaSignInToken", mapOf("KlarnaSignInToken" to token)))
        else handler?.onError(this, KlarnaMobileSDKError("SignInUnavailable", "Klarna sign-in is not available", true, null, emptyMap()))
    }

    companion object {
        /** The token the next sign-in answers with; null answers with an error. */
        @JvmStatic
        var nextToken: KlarnaSignInToken? = null
    }
}
