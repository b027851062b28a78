package app.ar.vps

import timber.log.Timber

/**
 * Logs the steps of a VPS attempt. A reason or an exception marks a failed step and is logged as
 * an error; anything else is a plain progress line.
 */
class VpsLogger {
    fun log(exception: Exception? = null, message: String? = null, reason: VpsController.ErrorReason? = null) {
        val text = listOfNotNull(reason?.name, message).joinToString(": ")
        if (exception != null || reason != null) {
            Timber.tag(TAG).e(exception, text)
        } else {
            Timber.tag(TAG).d(text)
        }
    }

    private companion object {
        const val TAG = "VPS"
    }
}
