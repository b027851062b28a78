package identityverification

import android.content.Intent

import androidx.fragment.app.FragmentActivity

// This interface wraps the Ixsafen SDK implementation.
interface WorkflowLauncher {
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        validationResult: ValidationResultListener
    )

    /**
     * The token and run id go into WorkflowConfig, and results come back through onActivityResult.
     */
    fun launch(activity: FragmentActivity, sdkToken: String, workflowRunId: String)
}
