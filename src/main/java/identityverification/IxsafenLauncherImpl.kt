/*
 * Builds an Ixsafen capture flow from the requested identity features, starts it from a fragment,
 * and later passes the matching activity result on to a ValidationResultListener. launch turns
 * each feature into one SDK step and starts the activity with request code 1. onActivityResult
 * reacts only to that same code, so the two values must stay equal.
 */
package identityverification

import android.content.Intent

import androidx.fragment.app.Fragment

import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.upload.Captures

class IxsafenLauncherImpl(private val ixsafen: Ixsafen) : IxsafenLauncher {

    // Orders the capture steps before they are handed to the SDK
    private val stepsBuilder: Comparator<FlowStep> = compareBy { it.action }

    override fun launch(fragment: Fragment, sdkToken: String, features: Set<IdentityFeature>) {

        // An empty feature set throws IllegalStateException before any SDK work is done.
        check(features.isNotEmpty()) {
            "No features were requested. Make sure you provided non-empty set of features."
        }

        // Each DocumentCapture feature picks the builder for its document type, and SelfieCapture
        // adds a face photo step with an intro screen. toSet then drops steps that compare equal,
        // and sortedWith orders the rest by action.
        val steps = features
            .map { feature ->
                when (feature) {
                    is IdentityFeature.DocumentCapture ->
                        when (feature.documentType) {
                            DocumentCapture.DRIVING_LICENSE ->
                                DocumentCaptureStepBuilder.forDrivingLicence()
                            DocumentCapture.PASSPORT ->
                                DocumentCaptureStepBuilder.forPassport()
                            DocumentCapture.NATIONAL_ID ->
                                DocumentCaptureStepBuilder.forNationalIdentity()
                            DocumentCapture.RESIDENCE_PERMIT ->
                                DocumentCaptureStepBuilder.forResidencePermit()
                            DocumentCapture.WORK_PERMIT ->
                                DocumentCaptureStepBuilder.forWorkPermit()
                            DocumentCapture.VISA ->
                                DocumentCaptureStepBuilder.forVisa()
                            DocumentCapture.GENERIC ->
                                DocumentCaptureStepBuilder.forGenericDocument()
                        }.build()
                    IdentityFeature.SelfieCapture ->
                        FaceCaptureStepBuilder
                            .forPhoto()
                            .withIntro(true)
                            .build()
                }
            }
            .toSet()
            .sortedWith(stepsBuilder)
            .toTypedArray()

        // The fragment must be attached, since requireContext throws otherwise. The sorted steps
        // become the custom flow in that order.
        val config = IxsafenConfig.builder(fragment.requireContext())
            .withSDKToken(sdkToken)
            .withCustomFlow(steps)
            .build()

        // Request code 1 identifies the Ixsafen result in onActivityResult
        ixsafen.startActivityForResult(
            fragment,
            1,
            config
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        validationResult: ValidationResultListener
    ) {
        // Results with any other request code are ignored and the listener is never called, for
        // example code 7 from WorkflowLauncherImpl.
        if (requestCode == 1) {
            val ixsafenResultListener = IxsafenResultListener(validationResult)
            ixsafen.handleActivityResult(resultCode, data, ixsafenResultListener)
        }
    }

    /**
     * Adapts the SDK callbacks. An error passes on the exception message, completion becomes
     * onSuccess without the captures, and any exit code becomes onUserCancelled.
     */
    private class IxsafenResultListener(
        private val validationResult: ValidationResultListener
    ) : Ixsafen.IxsafenResultListener {
        override fun onError(exception: IxsafenException) =
            validationResult.onError(exception.message)

        override fun userCompleted(captures: Captures) = validationResult.onSuccess()

        override fun userExited(exitCode: ExitCode) = validationResult.onUserCancelled()
    }
}
