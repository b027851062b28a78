/*
 * Declares one launch call that takes a context, a verification token, requested identity features
 * and a result listener.
 */
package identityverification

import android.content.Context

interface ConsentLauncher {
    fun launch(
        context: Context,
        incodeVerificationToken: IncodeVerificationToken,
        documentTypes: Set<IdentityFeature>,
        listener: ValidationResultListener,
    )
}
