/*
 * Callback that ignores every SigningResponse; launchWithDelay passes it for fetches.
 */
package com.telrofen.welcome_sdk.ui.qes

import com.telrofen.welcome_sdk.data.remote.beans.SigningResponse

internal object SignResultHandler : (SigningResponse) -> Unit {
    override fun invoke(signingResponse: SigningResponse) {
    }
}
