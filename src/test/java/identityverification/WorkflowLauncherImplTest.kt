/*
 * Launches a workflow through WorkflowLauncherImpl from a fragment hosted in a Robolectric
 * activity, then reads the WorkflowConfig extra from the intent that the launcher started for a
 * result. The test then feeds the same launcher three results directly through onActivityResult,
 * with a listener that records each callback. The order of the recorded outcomes shows which
 * request codes and result codes reach the listener.
 */
package identityverification

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixsafen.workflow.IxsafenWorkflow
import com.ixsafen.workflow.WorkflowConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through a server-set workflow run: the launcher starts the run with the token and run id, and
 * only the result of its request code (7) reaches the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkflowLauncherImplTest {

    @Test
    fun workflowRunStartsWithItsIdsAndReportsOnlyItsOwnResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so the launcher starts from a fragment that is
        // already added to its host.
        val fragment = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        val launcher = WorkflowLauncherImpl(IxsafenWorkflow())

        launcher.launch(fragment, "sdk-token-3", "run-42")

        // The fragment's start is recorded on its host activity, so the intent is read from the
        // activity's shadow.
        val started = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val config = started.intent.getSerializableExtra(IxsafenWorkflow.EXTRA_WORKFLOW_CONFIG) as WorkflowConfig
        assertEquals("sdk-token-3" to "run-42", config.token to config.workflowRunId)

        val seen = mutableListOf<String>()
        val listener = object : ValidationResultListener {
            override fun onSuccess() { seen += "success" }
            override fun onUserCancelled() { seen += "cancelled" }
            override fun onError(message: String?) { seen += "error" }
        }
        // Request code 1 is not the launcher's, so this RESULT_OK must add nothing to seen.
        launcher.onActivityResult(1, Activity.RESULT_OK, null, listener)
        launcher.onActivityResult(7, Activity.RESULT_CANCELED, null, listener)
        launcher.onActivityResult(7, Activity.RESULT_OK, null, listener)
        // The order follows the calls: RESULT_CANCELED maps to onUserCancelled, RESULT_OK to
        // onSuccess, and onError is never reached.
        assertEquals(listOf("cancelled", "success"), seen)
    }
}
