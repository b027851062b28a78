/*
 * Runs one of two actions, chosen by key, on an untyped instance and argument. Key 0 navigates the
 * permissions helper to a capture destination for the bundle. Any other key tracks the argument as
 * an analytics event.
 */
package capture.flow

import app.coroutines.util.CaptureDestination
import app.functions4.ThrowingRunnable
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent

class NavigationOrAnalyticsTask(
    private val key: Int,
    private val instance: Any,
    private val type: Any
) : ThrowingRunnable {
    @Throws(Throwable::class)
    override fun run() {
        // The casts throw ClassCastException if the key does not match the instance type. For
        // example, key 0 with an IxsafenAnalytics instance fails.
        when (key) {
            0 -> {
                (instance as PermissionsFlowHelper).navigator.navigateTo(
                    CaptureDestination(
                        type as CaptureStepDataBundle
                    )
                )
            }

            else -> {
                (instance as IxsafenAnalytics).track(type as AnalyticsEvent)
            }
        }
    }
}
