// A stand-in for the ID-capture SDK's workflow entry class (com.ixsafen.workflow), not served. It starts
// the SDK's capture screen stand-in for a workflow run and reads back how the run ended.
package com.ixsafen.workflow

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity

open class IxsafenWorkflow {

    /** How a workflow run ended, handed back to the app. */
    interface ResultListener {
        fun onUserCompleted()
        fun onUserExited(exitCode: ExitCode)
        fun onException(exception: WorkflowException)
    }

    open class WorkflowException(message: String?) : Exception(message)

    /** Starts the workflow run in config; its result comes back under requestCode. */
    open fun startActivityForResult(fragment: Fragment, requestCode: Int, config: WorkflowConfig) {
        val intent = Intent(fragment.requireContext(), IxsafenActivity::class.java).putExtra(EXTRA_WORKFLOW_CONFIG, config)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }

    /** Reads the run's result and tells the listener how it ended. */
    open fun handleActivityResult(resultCode: Int, data: Intent?, listener: ResultListener) {
        when (resultCode) {
            Activity.RESULT_OK -> listener.onUserCompleted()
            Ixsafen.RESULT_ERROR -> listener.onException(WorkflowException(data?.getStringExtra(Ixsafen.EXTRA_ERROR)))
            else -> {
                @Suppress("DEPRECATION")
                val exitCode = data?.getSerializableExtra(Ixsafen.EXTRA_EXIT_CODE) as? ExitCode
                listener.onUserExited(exitCode ?: ExitCode.USER_LEFT_ACTIVITY)
            }
        }
    }

    companion object {
        const val EXTRA_WORKFLOW_CONFIG = "ixsafen_workflow_config"
    }
}
