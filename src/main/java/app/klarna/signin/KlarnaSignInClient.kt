/*
 * Starts a sign-in through the KlarnaSignInSDK and reports the outcome through the caller's
 * callbacks. The SDK instance is built on the first call and reused on later calls. Its redirect
 * URI is made from the scheme and callback string resources. Each call installs an event handler
 * wrapping that call's callbacks before it requests sign-in. The handler passes SDK errors on by
 * message, and for the sign-in token event it passes on the id and refresh tokens.
 */
package app.klarna.signin

import android.app.Activity
import android.net.Uri
import appinfo.AppInfo
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.signin.KlarnaSignInSDK
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import io.bratavo.voi.R

class KlarnaSignInClient(
    private val host: AppInfo,
) {

    private var signInSdk: KlarnaSignInSDK? = null

    fun startSignIn(
        activity: Activity,
        secret: String,
        country: String,
        onError: (message: String?) -> Unit,
        onSuccess: (idToken: String?, refreshToken: String?) -> Unit,
    ) {
        // Later calls reuse the instance built here, so their activity is used only for nothing
        // beyond this first construction.
        if (signInSdk == null) {
            val uri = Uri.Builder()
                .scheme(activity.getString(R.string.klarna_scheme))
                .authority(activity.getString(R.string.klarna_callback))
                .build()
            signInSdk = KlarnaSignInSDK(
                activity,
                uri.toString(),
                environment = KlarnaEnvironment.PRODUCTION
            )
        }
        // Each call creates a handler bound to its own onError and onSuccess, and sets it before
        // signIn runs.
        val eventHandler = SignInEventHandler(
            onError = onError,
            onSuccess = onSuccess
        )
        signInSdk?.apply {
            setEventHandler(eventHandler)
            // The scope list is fixed here; callers choose only the secret and the country.
            signIn(secret, "offline_access profile email phone create_payment_session openid", country)
        }
    }

    private class SignInEventHandler(
        val onError: (error: String?) -> Unit,
        val onSuccess: (idToken: String?, refreshToken: String?) -> Unit
    ) : KlarnaEventHandler {

        override fun onError(klarnaComponent: KlarnaComponent, error: KlarnaMobileSDKError) {
            // The message can be null and is forwarded unchanged.
            onError.invoke(error.message)
        }

        override fun onEvent(klarnaComponent: KlarnaComponent, event: KlarnaProductEvent) {
            // Other event actions are ignored. A missing token param, or one of the wrong type,
            // still calls onSuccess, with both tokens null.
            if (event.action == "KlarnaSignInToken") {
                val signInToken = event.params["KlarnaSignInToken"]
                val token = signInToken as? KlarnaSignInToken
                val idToken = token?.idToken
                val refreshToken = token?.refreshToken
                onSuccess(idToken, refreshToken)
            }
        }
    }

    companion object
}
