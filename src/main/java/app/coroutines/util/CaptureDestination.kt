package app.coroutines.util

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/** The capture flow's permissions screen in front of a capture step (written from its caller, NavigationOrAnalyticsTask). */
data class CaptureDestination(val captureStepDataBundle: CaptureStepDataBundle) : Screen
