/*
 * Declares how to start an Ixsafen workflow run from a fragment and how to receive its activity
 * result as ValidationResultListener callbacks.
 */
package identityverification

import android.content.Intent

import androidx.fragment.app.Fragment

// This interface wraps the Ixsafen SDK implementation.
interface WorkflowLauncher {
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        validationResult: ValidationResultListener
    )

    fun launch(fragment: Fragment, sdkToken: String, workflowRunId: String)
}
