package app.coroutines.util

import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

/** The capture flow's screen for a recorded face video (written from its caller, FaceVideoNavigation). */
data class FaceVideoScreenRequest(
    val videoPath: String,
    val performedChallenges: LivenessPerformedChallenges,
    val startFaceCaptureOnDemand: Boolean,
) : Screen
