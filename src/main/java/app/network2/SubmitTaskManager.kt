package app.network2

/**
 * A task of an identity verification workflow run, as the workflow server hands it out. The flow
 * shows each task's screens and then submits the task as completed, under its id.
 */
sealed class SubmitTaskManager {
    abstract val id: String

    /** Capture one of the documents offered, per issuing country. */
    data class DocumentCaptureTask(
        override val id: String,
        val documentTypes: Map<Any, List<Any>>,
        val nfcOptions: Any,
    ) : SubmitTaskManager()

    /** A document step the user only confirms. */
    open class DocumentTask(override val id: String) : SubmitTaskManager() {
        override fun toString() = "${javaClass.simpleName}(id=$id)"
    }

    /** Proof of address: a document the user uploads. */
    class PoaTask(id: String) : DocumentTask(id)

    /** A face photo capture; keepOpen keeps the permissions screen open after it is dismissed. */
    data class CaptureTask(override val id: String, val keepOpen: Boolean) : SubmitTaskManager()

    /** A selfie capture, with or without its intro screen. */
    data class FaceCaptureTask(override val id: String, val showIntro: Boolean) : SubmitTaskManager()

    /** A face liveness challenge. */
    data class ChallengeTask(
        override val id: String,
        val showIntro: Boolean,
        val showConfirmation: Boolean,
    ) : SubmitTaskManager()

    /** An active video (motion) capture with its configuration. */
    data class MotionCaptureTask(override val id: String, val config: Any) : SubmitTaskManager()

    /** Store the encrypted biometric token the server issued. */
    data class BiometricTokenTask(override val id: String, val encryptedBiometricToken: String?) : SubmitTaskManager()

    /** Retrieve the stored biometric token and hand it to the server. */
    data class Request(override val id: String) : SubmitTaskManager()

    /** A module hosted on the web, run in a web view. */
    data class CaptureSdkModuleTask(
        override val id: String,
        val moduleName: String,
        val moduleUrl: String,
        val studioId: String,
        val studioVersion: String,
    ) : SubmitTaskManager()

    /** Ask the user to try again, saying why and, where given, showing how. */
    data class RetryTask(
        override val id: String,
        val reason: RetryReason?,
        val instructions: Instructions?,
    ) : SubmitTaskManager() {
        enum class RetryReason {
            DEFAULT,
            GENERIC_DOCUMENT,
            EXPIRED_DOCUMENT,
            UNACCEPTED_DOCUMENT,
            GENERIC_SELFIE,
            CUSTOM,
        }

        data class Instructions(
            val videoUrl: String,
            val videoPreviewImage: String,
            val ixsafenPersonSvgFile: String,
        )
    }
}
