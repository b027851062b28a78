package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult

/**
 * Callbacks for the results of syncing face login attempts.
 */
@Keep
interface SyncFaceLoginAttemptsListener {
    /**
     * Callback for the result in case of successful completion of the sync.
     *
     * @property faceLoginAttemptSyncResult the result of the sync.
     */
    fun onFaceLoginAttemptSyncCompleted(faceLoginAttemptSyncResult: FaceLoginAttemptSyncResult)

    /**
     * Callback for the result in case of failed completion of the sync.
     *
     * @property faceLoginAttemptSyncError the reason of the failure.
     */
    fun onError(faceLoginAttemptSyncError: FaceLoginAttemptSyncError)

    /**
     * Callback reporting progress of syncing as a completion percentage.
     *
     * @property completionPercentage completion percentage of the sync
     */
    fun onSyncProgressUpdate(completionPercentage: Float)
}
