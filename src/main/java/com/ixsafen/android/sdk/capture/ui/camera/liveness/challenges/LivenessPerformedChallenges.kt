package com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges

/** The challenges a face video's recording performed (written from its callers, which only pass it on). */
class LivenessPerformedChallenges
