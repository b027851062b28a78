package analytics

/**
 * The photo screen's camera is bound to its preview (CameraViewModel.onCameraBound); carries no
 * details.
 */
class CameraBoundEvent : AnalyticsEvent
