package com.selviren.mobile.sdk.core.natives.permissions

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dorlenex.SharedUtils
import app.browser2.PermissionResultCallback

class PermissionFragment : Fragment() {

    val pendingRequests = ArrayDeque<PermissionRequest>()
    var isRequestInFlight = false
    lateinit var permissionRequestLauncher: ActivityResultLauncher<Array<String>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                // The result answers the request at the head of the queue, the one in flight.
                val request = pendingRequests.removeFirstOrNull()
                request?.callback?.invoke(
                    request.permissions.all { results[it] == true },
                    request.requestCode,
                    results.filterValues { it }.keys,
                    results.filterValues { !it }.keys
                )
                // The flag is cleared before draining the queue, so the next queued request can
                // launch. Requests therefore run strictly one at a time.
                isRequestInFlight = false
                launchNextRequest()
            }
    }

    fun launchNextRequest() {
        // Only one launcher request may be outstanding. It stays at the head of pendingRequests,
        // and later requests wait behind it, until the result callback calls back in.
        if (isRequestInFlight) return
        val next = pendingRequests.firstOrNull()
        if (next != null) {
            isRequestInFlight = true
            permissionRequestLauncher.launch(next.permissions)
        } else {
            // An empty queue means nothing is left to ask, so the fragment removes itself. A
            // commit that throws, such as after state is saved, is only logged.
            try {
                parentFragmentManager.beginTransaction().remove(this).commit() // Remove itself
            } catch (e: Throwable) {
                SharedUtils.logError(
                    this@PermissionFragment,
                    "PermissionFragment failed to remove itself",
                    e
                )
            }
        }
    }

    class PermissionRequest(
        val requestCode: Int,
        val permissions: Array<String>,
        val callback: PermissionResultCallback
    )
}
