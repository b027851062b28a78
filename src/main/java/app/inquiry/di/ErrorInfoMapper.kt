/*
 * Turns internal error info into the public ErrorReason. Each error category maps to one reason.
 * Network errors are refined by their parsed response error and then by HTTP code.
 */
package app.inquiry.di

import com.jalrador.sdk2.inquiry.network.core.ErrorResponse
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import model.ErrorReason

object ErrorInfoMapper {
    @JvmStatic
    fun InternalErrorInfo.toFailureReason(): ErrorReason = when (this) {
        is InternalErrorInfo.CameraErrorInfo -> ErrorReason.CameraCompatibilityError
        is InternalErrorInfo.IntegrationErrorInfo -> ErrorReason.IntegrationError
        is InternalErrorInfo.NetworkErrorInfo -> when (responseError) {
            is ErrorResponse.Error.RateLimitExceededError -> ErrorReason.RateLimitExceeded
            is ErrorResponse.Error.UnauthenticatedError -> ErrorReason.SessionTokenError
            is ErrorResponse.Error.FieldNotFoundError, is ErrorResponse.Error.InactiveTemplateError, is ErrorResponse.Error.InconsistentTransitionError, is ErrorResponse.Error.TransitionFromTerminalStateError, is ErrorResponse.Error.InvalidConfigError, is ErrorResponse.Error.UnknownError, is ErrorResponse.Error.InvalidFieldValueError, null -> {
                // Example: a null responseError with code 401 gives SessionTokenError.
                // InvalidConfigError with code 500 gives NetworkError.
                @Suppress("MagicNumber") if (code == 401) ErrorReason.SessionTokenError else ErrorReason.NetworkError
            }
        }
        is InternalErrorInfo.PermissionErrorInfo -> ErrorReason.CameraPermissionError
        is InternalErrorInfo.ConfigurationErrorInfo -> ErrorReason.SdkConfigurationError
        is InternalErrorInfo.NoDiskSpaceErrorInfo -> ErrorReason.NoDiskSpaceError
        is InternalErrorInfo.WebRtcIntegrationErrorInfo -> ErrorReason.WebRtcIntegrationError
        is InternalErrorInfo.InvalidOneTimeLinkCode -> ErrorReason.InvalidOneTimeLinkCode
        is InternalErrorInfo.UnknownErrorInfo -> ErrorReason.UnexpectedError
    }
}
