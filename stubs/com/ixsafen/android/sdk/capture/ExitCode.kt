// A stand-in for the ID-capture SDK's exit codes (com.ixsafen.android.sdk.capture.ExitCode), not
// served by any registry. Why the user left the capture flow without completing it.
package com.ixsafen.android.sdk.capture

enum class ExitCode {
    USER_LEFT_ACTIVITY,
    USER_CONSENT_DENIED,
}
