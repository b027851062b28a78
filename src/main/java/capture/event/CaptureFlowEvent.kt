package capture.event

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle

/**
 * What the capture screens report to the capture flow. The flow filters the one stream of these by
 * kind and narrows each kind with a cast, so every kind is its own class.
 */
sealed class CaptureFlowEvent {

    /** A capture screen handed its result (a document capture state) to the flow. */
    data class CaptureResultReceived(val captureResult: Any) : CaptureFlowEvent()

    /** The capture step ended with a capture result. */
    data class CaptureEvent(val result: Any) : CaptureFlowEvent()

    /** The liveness capture was completed. */
    object Completed : CaptureFlowEvent()

    /** The screen back stack changed; the snapshot is the stack after the change. */
    data class BackstackChanged(val backstackSnapshot: Any) : CaptureFlowEvent()

    /** The screen back stack was restored, e.g. after the process was recreated. */
    data class BackstackRestored(val backstackSnapshot: Any) : CaptureFlowEvent()

    /** A screen asked the flow to move on. */
    sealed class NavigationEvent : CaptureFlowEvent() {
        /** Move on with a value the screen produced. */
        data class ValueEvent(val value: Any) : NavigationEvent()

        /** The user chose to proceed. */
        object ProceedEvent : NavigationEvent()

        /** The screen failed; the payload says how. */
        data class ErrorEvent(val payload: Any) : NavigationEvent()
    }

    /** Results of screens hosted by the flow. */
    sealed class ScreenEvent : CaptureFlowEvent() {
        /** A hosted screen finished with a result. */
        data class NavigationEvent(val result: Any) : ScreenEvent()

        /** The active video capture host finished. */
        data class AvcResult(val avcHostResult: Any) : ScreenEvent()

        /** Any other screen event. */
        object Other : ScreenEvent()
    }

    /** Events the flow's own screens raise while a challenge or liveness capture runs. */
    sealed class InternalNavigationEvent : CaptureFlowEvent() {
        data class LivenessResultEvent(val result: Any) : InternalNavigationEvent()
        data class LivenessCaptureEvent(val result: Any) : InternalNavigationEvent()
        object LivenessStateEvent : InternalNavigationEvent()
        object ChallengeEvent : InternalNavigationEvent()
        object CaptureFinishedEvent : InternalNavigationEvent()
    }

    /** Results of the capture step screens. */
    sealed class ScreenResult : CaptureFlowEvent() {
        /** A face capture screen's result. */
        data class FaceResultEvent(val value: Any) : ScreenResult()

        /** The hosted web module finished, or the screen had nothing to report. */
        data class EmptyEvent(val hostedWebModuleResult: Any) : ScreenResult()

        /** The permissions screen in front of a capture step. */
        sealed class CaptureStepEvent : ScreenResult() {
            /** The permissions are granted: capture with this bundle. */
            data class DataBundleReceived(val captureStepDataBundle: CaptureStepDataBundle) : CaptureStepEvent()

            /** The user dismissed the permissions screen. */
            object Dismissed : CaptureStepEvent()
        }
    }
}
