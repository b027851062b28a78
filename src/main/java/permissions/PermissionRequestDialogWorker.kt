/*
 * Runs one runtime permission request as a workflow Worker. It logs the request and reports
 * Success at once when the contract can answer synchronously that the permission is granted.
 * Otherwise it launches the system dialog and maps each Boolean from PermissionRequestFlow to
 * Success or Denied. Workers compare by permission, so rendering again with the same permission
 * keeps the running request.
 */
package permissions

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.squareup.workflow1.Worker
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import com.jalrador.sdk2.inquiry.tracking.model.PermissionTrackingEventData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import results.PermissionRequestFlow
import workers.WorkComparison

class PermissionRequestDialogWorker(
    private val requestLauncher: ActivityResultLauncher<String>,
    private val context: Context,
    private val permission: Permission,
    private val trackingLogger: TrackingEventsLogger,
) : Worker<PermissionRequestDialogWorker.PermissionResult>,
    WorkComparison<PermissionRequestDialogWorker.PermissionResult> {

    sealed class PermissionResult {
        data object Success : PermissionResult()
        data object Denied : PermissionResult()
    }

    class WorkerFactoryArgs(
        val context: Context,
        val requestLauncher: ActivityResultLauncher<String>,
        val trackingLogger: TrackingEventsLogger
    )

    /**
     * Relies on equals, which this class doesn't override, so only the same instance counts as
     * equivalent.
     */
    override fun isEquivalentTo(other: WorkComparison<*>): Boolean {
        return equals(other)
    }

    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        return otherWorker is PermissionRequestDialogWorker &&
            otherWorker.permission == permission
    }

    override fun isSameWorkAs(other: WorkComparison<*>): Boolean {
        return other is PermissionRequestDialogWorker &&
            other.permission == permission
    }

    override fun run(): Flow<PermissionResult> = flow {
        trackingLogger.logPermissionEvent(
            PermissionTrackingEventData(permission.toManifestPermission(), "requested")
        )
        // A null synchronous result counts as not granted and leads to launching the dialog.
        val isPermissionGranted = requestLauncher.contract
            .getSynchronousResult(
                context,
                permission.toManifestPermission()
            )?.value == true
        if (isPermissionGranted) {
            emit(PermissionResult.Success)
            return@flow
        }
        // The answer is read from PermissionRequestFlow, and this worker's flow ends only when
        // that collection completes.
        requestLauncher.launch(permission.toManifestPermission())
        return@flow PermissionRequestFlow()
            .collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    if (value) {
                        this@flow.emit(PermissionResult.Success)
                    } else {
                        this@flow.emit(PermissionResult.Denied)
                    }
                }
            })
    }
}
