/*
 * Runs one of two actions, chosen by key, on an untyped argument. Key 0 shows the selfie intro
 * screen using the host's navigator and context. Any other key passes the argument to
 * LivenessConfirmationPresenter.handleAction.
 */
package capture.flow

import app.coroutines.util.SelfieIntroDestination
import app.functions4.ThrowingRunnable
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessConfirmationPresenter

class SelfieIntroTask(private val type: Any, private val key: Int) : ThrowingRunnable {

    @Throws(Throwable::class)
    override fun run() {
        when (key) {
            // The title, subtitle, banner message and both list items are read from resources each
            // time run executes. A cast failure throws if the argument is not a CaptureFlowHost.
            0 -> {
                (type as CaptureFlowHost).navigator.navigateTo(
                    SelfieIntroDestination(
                        type.context.getString(R.string.ixsafen_selfie_intro_title),
                        type.context.getString(R.string.ixsafen_selfie_intro_subtitle),
                        type.context.getString(R.string.ixsafen_selfie_intro_banner_nudity_message),
                        listOf(
                            type.context.getString(R.string.ixsafen_selfie_intro_list_item_face_forward),
                            type.context.getString(R.string.ixsafen_selfie_intro_list_item_no_face_cover)
                        )
                    )
                )
            }

            else -> {
                // Any key other than 0 expects a LivenessConfirmationPresenter and throws
                // ClassCastException otherwise.
                LivenessConfirmationPresenter.handleAction(type as LivenessConfirmationPresenter)
            }
        }
    }
}
