// A stand-in for the ID-capture SDK's entry class (com.ixsafen.android.sdk.capture.Ixsafen), which
// the tree's embedded copy of that SDK lacks and no registry serves. Only the members callers use.
package com.ixsafen.android.sdk.capture

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import com.ixsafen.android.sdk.capture.upload.Captures

open class Ixsafen {

    /** How a capture flow ended, handed back to the app. */
    interface IxsafenResultListener {
        fun userCompleted(captures: Captures)
        fun userExited(exitCode: ExitCode)
        fun onError(exception: IxsafenException)
    }

    /** Starts the capture screen for the flow in config; its result comes back under requestCode. */
    open fun startActivityForResult(fragment: Fragment, requestCode: Int, config: IxsafenConfig) {
        val intent = Intent(fragment.requireContext(), IxsafenActivity::class.java)
            .putExtra(EXTRA_CONFIG, config)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }

    /** Reads the capture screen's result and tells the listener how the flow ended. */
    open fun handleActivityResult(resultCode: Int, data: Intent?, listener: IxsafenResultListener) {
        when (resultCode) {
            android.app.Activity.RESULT_OK -> {
                @Suppress("DEPRECATION")
                val captures = data?.getSerializableExtra(EXTRA_CAPTURES) as? Captures
                if (captures != null) listener.userCompleted(captures)
                else listener.onError(IxsafenException("The capture result carries no captures"))
            }
            RESULT_ERROR -> listener.onError(IxsafenException(data?.getStringExtra(EXTRA_ERROR)))
            else -> {
                @Suppress("DEPRECATION")
                val exitCode = data?.getSerializableExtra(EXTRA_EXIT_CODE) as? ExitCode
                listener.userExited(exitCode ?: ExitCode.USER_LEFT_ACTIVITY)
            }
        }
    }

    companion object {
        const val EXTRA_CONFIG = "ixsafen_config"
        const val EXTRA_CAPTURES = "ixsafen_captures"
        const val EXTRA_ERROR = "ixsafen_error"
        const val EXTRA_EXIT_CODE = "ixsafen_exit_code"
        const val RESULT_ERROR = android.app.Activity.RESULT_FIRST_USER

        /**
         * The SDK runs its capture screens in a process of their own inside the app. That is any
         * process other than the app's main one, whose name is the package name.
         */
        @JvmStatic
        fun isIxsafenProcess(context: Context): Boolean {
            val processName = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
            return !processName.isNullOrEmpty() && processName != context.packageName
        }
    }
}
