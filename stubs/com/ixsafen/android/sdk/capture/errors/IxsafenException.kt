// A stand-in for the ID-capture SDK's error type (com.ixsafen.android.sdk.capture.errors), not served.
package com.ixsafen.android.sdk.capture.errors

open class IxsafenException(message: String?) : Exception(message)
