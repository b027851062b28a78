package com.jalrador.sdk2.inquiry.network.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What went wrong inside the SDK, by kind; an inquiry that ends in an error carries one, and
 * ErrorInfoMapper turns it into the reason the app sees.
 */
sealed class InternalErrorInfo : Parcelable {
    abstract val message: String?

    @Parcelize
    data class CameraErrorInfo(override val message: String?) : InternalErrorInfo()

    @Parcelize
    data class IntegrationErrorInfo(override val message: String?) : InternalErrorInfo()

    /**
     * A failed call: its HTTP status ([code]), the server's error body when it gave one, and
     * whether trying again may succeed.
     */
    @Parcelize
    data class NetworkErrorInfo(
        val code: Int,
        val responseError: ErrorResponse.Error?,
        val isRecoverable: Boolean,
        override val message: String? = null,
    ) : InternalErrorInfo()

    @Parcelize
    data class PermissionErrorInfo(override val message: String?) : InternalErrorInfo()

    @Parcelize
    data class ConfigurationErrorInfo(override val message: String?) : InternalErrorInfo()

    @Parcelize
    data class NoDiskSpaceErrorInfo(override val message: String? = null) : InternalErrorInfo()

    @Parcelize
    data class WebRtcIntegrationErrorInfo(override val message: String?) : InternalErrorInfo()

    @Parcelize
    data class InvalidOneTimeLinkCode(override val message: String? = null) : InternalErrorInfo()

    @Parcelize
    data class UnknownErrorInfo(override val message: String?) : InternalErrorInfo()
}
