package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why an inquiry ended in an error, as the SDK hands it back to the app (InquiryResponse.Error)
 * and carries it in its own outcome.
 */
@Parcelize
enum class ErrorReason : Parcelable {
    CameraCompatibilityError,
    CameraPermissionError,
    IntegrationError,
    InvalidOneTimeLinkCode,
    NetworkError,
    NoDiskSpaceError,
    RateLimitExceeded,
    SdkConfigurationError,
    SessionTokenError,
    UnexpectedError,
    WebRtcIntegrationError,
}
