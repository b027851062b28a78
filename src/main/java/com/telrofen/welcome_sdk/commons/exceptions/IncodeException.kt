package com.telrofen.welcome_sdk.commons.exceptions

import androidx.annotation.Keep

/**
 * The SDK's own errors. A terminal one ends the module; any other (a validation error) asks the
 * user to repeat the capture.
 */
@Keep
sealed class IncodeException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

    open val isTerminal: Boolean get() = true

    val isDeviceEnvironmentException: Boolean get() = this is DeviceEnvironmentException

    @Keep
    class GenericException(cause: Throwable) : IncodeException(cause.message, cause)

    @Keep
    class CameraConfigurationException(cause: Throwable) : IncodeException(cause.message, cause)

    /**
     * A capture the server or the analysis refused; the user can take it again.
     */
    @Keep
    abstract class ValidationException(message: String? = null) : IncodeException(message) {
        override val isTerminal: Boolean get() = false

        open fun getTitleResId(): Int? = null

        open fun getSubtitleResId(): Int? = null
    }

    @Keep
    sealed class PermissionNotGranted(message: String? = null) : IncodeException(message) {
        @Keep
        class CameraPermissionNotGranted(message: String? = null) : PermissionNotGranted(message)

        @Keep
        class RecordAudioPermissionNotGranted(message: String? = null) : PermissionNotGranted(message)

        @Keep
        class ScreenCapturePermissionNotGranted(message: String? = null) : PermissionNotGranted(message)
    }

    @Keep
    sealed class DeviceEnvironmentException : IncodeException() {
        @Keep
        class EmulatorDetectedException : DeviceEnvironmentException()

        @Keep
        class HookDetectedException : DeviceEnvironmentException()

        @Keep
        class VirtualEnvironmentDetectedException : DeviceEnvironmentException()

        @Keep
        class RootDetectedException : DeviceEnvironmentException()
    }
}
