/*
 * Routes a view click to one of five handlers, chosen by the integer type fixed at construction;
 * the target is cast to the class that type expects.
 */
package app.di.providers

import android.os.Bundle
import android.view.View
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.telrofen.welcome_sdk.ui.curp_validation.GenerateCurpFragment
import com.telrofen.welcome_sdk.ui.qes.QESActivity
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceActivity
import com.ixsafen.workflow.internal.ui.retry.RetryWorkflowFragment

class ClickRouter(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * A target that does not match its type's class fails the cast with ClassCastException at
     * click time, not at construction.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                DefaultInAppMessageModalViewFactory.b(target as DefaultInAppMessageModalViewFactory, view)
            }
            1 -> {
                val fragment = target as RetryWorkflowFragment
                // A missing request key makes requireNotNull throw IllegalArgumentException;
                // otherwise an empty Bundle is posted as the fragment result to the parent
                // fragment manager.
                val requestKey = fragment.requireArguments().getString("retry_workflow_request_key")
                requireNotNull(requestKey) { "retry_workflow_request_key is missing" }
                fragment.parentFragmentManager.setFragmentResult(requestKey, Bundle(0))
            }
            2 -> {
                GenerateCurpFragment.o(target as GenerateCurpFragment, view)
            }
            3 -> {
                QESActivity.M(target as QESActivity, view)
            }
            else -> {
                // Every type other than 0 to 3 lands here, so an unexpected type is treated as a
                // video conference click.
                VideoConferenceActivity.I(target as VideoConferenceActivity, view)
            }
        }
    }
}
