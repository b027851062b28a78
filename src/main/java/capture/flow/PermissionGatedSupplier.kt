/*
 * Decides when a capture step's bundle becomes available. If the permissions are already granted,
 * the bundle is emitted at once. Otherwise the code navigates to the capture destination and waits
 * for the screen's DataBundleReceived event.
 */
package capture.flow

import app.functions4.ThrowingSupplier
import capture.event.CaptureFlowEvent
import capture.event.CaptureFlowEvent.ScreenResult.CaptureStepEvent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class PermissionGatedSupplier(
    private val permissionsFlowHelper: PermissionsFlowHelper,
    private val captureStepDataBundle: CaptureStepDataBundle,
    private val uiEvents: Observable<CaptureFlowEvent>,
    private val keepOpen: Boolean
) : ThrowingSupplier<Any> {

    @Throws(Throwable::class)
    override fun get(): Any {
        // With the permissions already granted the permissions screen is skipped
        return if (permissionsFlowHelper.permissionsManager.hasPermissionsForCaptureType(captureStepDataBundle.captureType)) {
            // The bundle emits immediately here, and no UI events are read on this path.
            Observable.just(captureStepDataBundle)
        } else {
            // The navigation runs first, and only then does the stream subscribe to UI events.
            // Every CaptureStepEvent passes through ExitScreenConsumer, but only the first
            // DataBundleReceived is mapped to its bundle. take(1) then completes the stream, so
            // later events are ignored.
            Completable.fromAction(NavigationOrAnalyticsTask(0, permissionsFlowHelper, captureStepDataBundle)::run).andThen(
                uiEvents.filter(IsPermissionResultPredicate::test).ofType(CaptureStepEvent::class.java)
                    .doOnNext(ExitScreenConsumer(keepOpen, permissionsFlowHelper)::accept)
                    .ofType(CaptureStepEvent.DataBundleReceived::class.java)
                    .map(PermissionsFlowHelper.PermissionResultFunction(CaptureStepDataBundleProperty.CAPTURE_STEP_DATA_BUNDLE)::apply)
                    .take(1)
            )
        }
    }
}
