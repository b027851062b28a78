package com.telrofen.welcome_sdk.data

import androidx.annotation.Keep

@Keep
data class FaceLoginAttemptSyncResult(
    /**
     * Count of facelogin sessions synced successfully
     */
    val successfulSyncCount: Int,
    /**
     * Count of facelogin sessions pending sync
     */
    val pendingSyncCount: Int,
    /**
     * Count of facelogin sessions synced with an error
     */
    val syncedWithErrorCount: Int,
)
