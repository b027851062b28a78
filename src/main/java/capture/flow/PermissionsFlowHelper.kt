/*
 * Starts a capture step that is gated on runtime permissions. The navigator and permissions
 * manager are shared with PermissionGatedSupplier, which does the check and the navigation. The
 * stream returned here decides between the immediate bundle and the permissions screen.
 */
package capture.flow

import app.functions4.ThrowingFunction
import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.internal.operators.observable.ObservableDefer as SupplierObservable

class PermissionsFlowHelper(
    val navigator: Navigator,
    val permissionsManager: RuntimePermissionsManager
) {

    /**
     * The defer wrapper creates a new PermissionGatedSupplier for each subscriber. This means the
     * permission check and any navigation happen at subscription time, not when startCapture is
     * called.
     */
    fun startCapture(
        uiEvents: Observable<CaptureFlowEvent>,
        captureStepDataBundle: CaptureStepDataBundle,
        keepOpen: Boolean
    ): SupplierObservable<Any> = SupplierObservable {
        PermissionGatedSupplier(
            permissionsFlowHelper = this,
            captureStepDataBundle = captureStepDataBundle,
            uiEvents = uiEvents,
            keepOpen = keepOpen
        ).get() as ObservableSource<Any>
    }

    /**
     * Adapts a Kotlin lambda, such as CAPTURE_STEP_DATA_BUNDLE, to ThrowingFunction for use in the
     * permission result map.
     */
    class PermissionResultFunction(val function: (Any) -> Any) : ThrowingFunction<Any, Any> {
        @Throws(Throwable::class)
        override fun apply(`object`: Any): Any = function(`object`)
    }
}
