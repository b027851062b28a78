/*
 * Builds a retry feedback screen model from the retry task and navigates to it.
 */
package capture.flow

import app.coroutines.util.RetryScreen
import app.network2.SubmitTaskManager
import app.network2.SubmitTaskManager.RetryTask.RetryReason
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.workflow.internal.ui.retry.a_2
import io.reactivex.rxjava3.functions.Action

class RetryFeedbackRunnable(
    val host: RetryNavigator,
    val task: SubmitTaskManager.RetryTask
) : Action {

    override fun run() {
        val reason = task.reason
        // The title and the subtitle are chosen by the same reason, so they always come as a pair.
        // For example, `EXPIRED_DOCUMENT` gives the expired title and the expired subtitle.
        val title = when (reason) {
            // A missing reason falls back to the generic document texts.
            null, RetryReason.GENERIC_DOCUMENT, RetryReason.DEFAULT -> R.string.ixsafen_retry_feedback_id_generic_title
            RetryReason.EXPIRED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_expired_title
            RetryReason.UNACCEPTED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_unaccepted_title
            RetryReason.GENERIC_SELFIE -> R.string.ixsafen_retry_feedback_selfie_generic_title
            RetryReason.CUSTOM -> R.string.ixsafen_retry_feedback_custom_title
        }
        val subtitle = when (reason) {
            null, RetryReason.GENERIC_DOCUMENT, RetryReason.DEFAULT -> R.string.ixsafen_retry_feedback_id_generic_subtitle
            RetryReason.EXPIRED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_expired_subtitle
            RetryReason.UNACCEPTED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_unaccepted_subtitle
            RetryReason.GENERIC_SELFIE -> R.string.ixsafen_retry_feedback_selfie_generic_subtitle
            RetryReason.CUSTOM -> R.string.ixsafen_retry_feedback_custom_subtitle
        }
        // The primary button text is fixed. The instructions part is null when the task carries no
        // instructions.
        val screenModel = a_2(
            a_2.b_2(
                title,
                subtitle,
                R.string.ixsafen_retry_feedback_button_primary
            ),
            task.instructions?.let {
                a_2.c_2(
                    it.videoUrl,
                    it.videoPreviewImage,
                    it.ixsafenPersonSvgFile
                )
            }
        )
        host.navigator.navigateTo(RetryScreen(screenModel))
    }
}
