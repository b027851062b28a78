/*
 * Runs a single permission request. On the main thread it adds a tagged PermissionRequestFragment
 * to the helper's container, passing it a fresh request id and the settings request. It then waits
 * on PermissionRequestResultFlow for the first result carrying that id and emits its permission
 * state once. PermissionsHelper's fragment manager and container id must be set before run is
 * collected; if either is null, no fragment is added.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest

import androidx.fragment.app.commit
import fragments.setFragmentArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import permissions.ContextHolder
import permissions.PermissionState
import workflow2.Worker
import java.util.UUID

class PermissionRequestWorker(
    private val permissionsHelper: PermissionsHelper,
    val request: ContextHolder.SettingsRequest
) : Worker<PermissionRequestWorker.PermissionRequestState> {
    override fun run(): Flow<PermissionRequestState> =
        flow {
            // The random id ties this run to its own result, so results for other requests on the
            // result flow are skipped.
            val requestId = UUID.randomUUID().toString()

            // Fragment transactions are committed on the main dispatcher.
            withContext(Dispatchers.Main) {
                val fragmentManager = permissionsHelper.fragmentManager ?: return@withContext
                val containerId = permissionsHelper.containerId ?: return@withContext

                fragmentManager.commit {
                    val f = PermissionRequestFragment()
                    f.setFragmentArgs(
                        PermissionRequestFragment.PermissionRequestArgs(
                            requestId,
                            request
                        )
                    )
                    add(containerId, f, PermissionsHelper.PERMISSION_REQUEST_FRAGMENT_TAG)
                }
            }

            val result =
                PermissionRequestResultFlow().first { it.requestId == requestId }
            emit(PermissionRequestState(result.permissionState))
        }

    override fun isSameWorkerAs(other: Worker<*>): Boolean = this == other

    override fun isCompatibleWith(other: Worker<*>): Boolean {
        // Workers are compatible only when the base check passes and both hold the same request
        // value.
        return super.isCompatibleWith(other) && request.value == (other as PermissionRequestWorker).request.value
    }

    class PermissionRequestState(
        val permissionState: PermissionState
    )

    interface PermissionRequestWorkerFactory {
        fun create(settingsRequest: ContextHolder.SettingsRequest): PermissionRequestWorker
    }
}
