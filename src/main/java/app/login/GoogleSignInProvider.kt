/*
 * Wraps the Google Sign-In SDK behind SignInProvider. Construction builds a client that asks for
 * the email scope and a server auth code for the web client ID read from resources.
 * getSignInIntent hands out that client's intent. parseSignInResult turns the returned intent into
 * the auth code. Failures are reported to the ErrorReporter as non-fatal errors instead of being
 * thrown, and the caller gets null.
 */
package app.login

import android.content.Context
import android.content.Intent
import app.resources.ResourceProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError

class GoogleSignInProvider(
    context: Context,
    resourceProvider: ResourceProvider,
    private val errorsDispatcher: ErrorReporter,
) : SignInProvider {
    /**
     * Built eagerly with run, so the resource lookup and client creation happen when the provider
     * is constructed.
     */
    private val signInClient = run {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(
                resourceProvider.getString(R.string.default_web_client_id),
            )
            .requestScopes(Scope(Scopes.EMAIL))
            .build()
        GoogleSignIn.getClient(context, signInOptions)
    }

    override fun parseSignInResult(intent: Intent?): String? {
        val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
        if (task.isSuccessful) {
            val serverAuthCode = task.result.serverAuthCode
            // A successful task can still carry no code. This case is reported, and null is
            // returned just as on failure.
            if (serverAuthCode == null) {
                val error =
                    NonFatalError.GoogleSdkSignInError(
                        IllegalStateException("Google sdk returned success with null auth code"),
                    )
                errorsDispatcher.reportNonFatal(error)
            }

            return serverAuthCode
        }
        val error = NonFatalError.GoogleSdkSignInError(task.exception)
        errorsDispatcher.reportNonFatal(error)
        return null
    }

    override fun getSignInIntent(): Intent {
        return signInClient.signInIntent
    }
}
