/*
 * Starts an Ixsafen workflow run from a fragment with request code 7, then maps any result with
 * that code to a ValidationResultListener.
 */
package identityverification

import android.content.Intent

import androidx.fragment.app.Fragment

import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.workflow.IxsafenWorkflow
import com.ixsafen.workflow.WorkflowConfig

class WorkflowLauncherImpl(private val workflow: IxsafenWorkflow) : WorkflowLauncher {
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        validationResult: ValidationResultListener
    ) {
        // Other request codes, such as 1 from IxsafenLauncherImpl, are ignored and the listener is
        // not called.
        if (requestCode == 7) {
            val workflowResultListener = WorkflowResultListener(validationResult)
            workflow.handleActivityResult(resultCode, data, workflowResultListener)
        }
    }

    /**
     * The config holds only the token and the run id; unlike IxsafenLauncherImpl, no capture steps
     * are chosen here.
     */
    override fun launch(fragment: Fragment, sdkToken: String, workflowRunId: String) {
        val config = WorkflowConfig.Builder(
            token = sdkToken,
            workflowRunId = workflowRunId
        ).build()

        // Request code 7 identifies the workflow result in onActivityResult
        workflow.startActivityForResult(
            fragment = fragment,
            requestCode = 7,
            config = config
        )
    }

    /**
     * Adapts the workflow callbacks. An exception passes on its message, completion becomes
     * onSuccess, and every exit code becomes onUserCancelled.
     */
    private class WorkflowResultListener(
        private val validationResult: ValidationResultListener
    ) : IxsafenWorkflow.ResultListener {
        override fun onException(exception: IxsafenWorkflow.WorkflowException) =
            validationResult.onError(exception.message)

        override fun onUserCompleted() = validationResult.onSuccess()

        override fun onUserExited(exitCode: ExitCode) = validationResult.onUserCancelled()
    }
}
