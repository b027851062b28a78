// A stand-in for the ID-capture SDK's capture summary (com.ixsafen.android.sdk.capture.upload), not
// served. The ids of what the user captured and uploaded in the flow.
package com.ixsafen.android.sdk.capture.upload

import java.io.Serializable

data class Captures(val captureIds: List<String>) : Serializable
