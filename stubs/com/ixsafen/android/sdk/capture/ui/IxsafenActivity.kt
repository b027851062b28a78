// A stand-in for the ID-capture SDK's capture screen (com.ixsafen.android.sdk.capture.ui), not served.
// The real screen drives the camera; here there is no camera, so the screen only holds the flow it was
// started with and reports how it ended: finish(captures) on completion, leaving it an exit.
package com.ixsafen.android.sdk.capture.ui

import android.app.Activity
import android.content.Intent
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.upload.Captures

open class IxsafenActivity : Activity() {

    /** Ends the flow as completed with what was captured. */
    fun finishCompleted(captures: Captures) {
        setResult(RESULT_OK, Intent().putExtra(Ixsafen.EXTRA_CAPTURES, captures))
        finish()
    }

    /** Ends the flow with an error the SDK met. */
    fun finishWithError(message: String?) {
        setResult(Ixsafen.RESULT_ERROR, Intent().putExtra(Ixsafen.EXTRA_ERROR, message))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent().putExtra(Ixsafen.EXTRA_EXIT_CODE, ExitCode.USER_LEFT_ACTIVITY))
        finish()
    }
}
