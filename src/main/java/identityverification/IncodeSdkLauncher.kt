/*
 * Launches the external onboarding SDK for a token and a set of capture features, then relays its
 * outcome to a ValidationResultListener. launch checks the features and normalises the base URL.
 * It then builds the SDK singleton, and only after that reads getInstance to set common config and
 * start onboarding, so the build step must come first. Each feature adds modules to one FlowConfig
 * in the set's iteration order. OnboardingCallback maps the SDK's three outcomes onto the listener
 * and clears the SDK's local user data on error and on cancel.
 */
package identityverification

import android.app.Application
import android.content.Context
import com.telrofen.welcome_sdk.CommonConfig
import com.telrofen.welcome_sdk.FlowConfig
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SdkMode
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.modules.SelfieScan

public class IncodeSdkLauncher (
    private val applicationContext: Context,
) : ConsentLauncher {
    override fun launch(
        context: Context,
        token: IncodeVerificationToken,
        features: Set<IdentityFeature>,
        validationResultListener: ValidationResultListener,
    ) {
        // Throws before any SDK setup, since an empty set would yield a flow with no modules.
        if (features.isEmpty()) {
            throw IllegalStateException("No features were requested. Make sure you provided non-empty set of features.")
        }
        // The SDK base URL is always passed with a trailing slash.
        val incodeUrl = if (token.incodeUrl.endsWith("/")) {
            token.incodeUrl
        } else {
            "${token.incodeUrl}/"
        }
        // The cast throws ClassCastException unless applicationContext is an Application. The SDK
        // is rebuilt on every launch with logging turned off.
        IncodeWelcome.Builder(applicationContext as Application, incodeUrl).setLoggingEnabled(false).setSdkMode(SdkMode.STANDARD).build()
        IncodeWelcome.getInstance().commonConfig = CommonConfig.Builder().setShowCloseButton(true).build()

        val sessionConfig = SessionConfig.Builder()
            .setExternalToken(token.incodeToken)
            .build()
        val flowConfig = FlowConfig.Builder().apply {
            for (feature in features) {
                when (feature) {
                    IdentityFeature.SelfieCapture -> {
                        // A selfie feature adds a selfie scan with tutorials hidden, followed by a
                        // face match step.
                        addSelfieScan(SelfieScan.Builder().setShowTutorials(false).build()).addFaceMatch()
                    }
                    is IdentityFeature.DocumentCapture -> {
                        // Each document feature adds an ID scan plus a ProcessId step, so two
                        // document features add two of each.
                        addID(
                            IdScan.Builder().setIdType(
                                when (feature.documentType) {
                                    // Every document type except PASSPORT is scanned as the
                                    // generic ID type; for example, VISA and DRIVING_LICENSE both
                                    // become IdType.ID.
                                    DocumentCapture.DRIVING_LICENSE,
                                    DocumentCapture.NATIONAL_ID,
                                    DocumentCapture.RESIDENCE_PERMIT,
                                    DocumentCapture.WORK_PERMIT,
                                    DocumentCapture.VISA,
                                    DocumentCapture.GENERIC-> IdScan.IdType.ID
                                    DocumentCapture.PASSPORT -> IdScan.IdType.PASSPORT
                                },
                            ).setShowIdTutorials(false).build()
                        ).addProcessId(ProcessId.Builder().build())
                    }
                }
            }
        }.build()
        // The callback receives applicationContext rather than the launching context, and uses it
        // for deleting local data.
        IncodeWelcome.getInstance().startOnboarding(
            context,
            sessionConfig,
            flowConfig,
            OnboardingCallback(validationResultListener, applicationContext)
        )
    }

    /**
     * Each override calls the superclass first and then forwards the outcome to the listener.
     */
    class OnboardingCallback(
        private val validationResultListener: ValidationResultListener,
        private val context: Context
    ) : IncodeWelcome.OnboardingListener() {

        override fun onError(error: Throwable) {
            super.onError(error)
            // Local user data is deleted before the listener runs; this happens on error and
            // cancel, but not on success.
            IncodeWelcome.deleteUserLocalData(context)
            // Only the throwable's message is passed on, and it may be null.
            validationResultListener.onError(error.message)
        }

        override fun onSuccess() {
            super.onSuccess()
            validationResultListener.onSuccess()
        }

        override fun onUserCancelled() {
            super.onUserCancelled()
            IncodeWelcome.deleteUserLocalData(context)
            validationResultListener.onUserCancelled()
        }
    }
}
