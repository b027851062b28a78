/*
 * Tracks permission request callbacks by request code and reports their outcome. dispatchResult
 * looks up the callback for a code and removes it so it fires at most once. It then splits the
 * permissions into granted and denied and invokes the callback. getMissingPermissions lists the
 * required permissions the activity does not yet hold.
 */
package app.browser2

import android.app.Activity
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.content.ContextCompat

object PermissionRequester {
    val pendingCallbacks:
        SparseArray<(Boolean, Int, Collection<String>, Collection<String>) -> Unit> =
        SparseArray()

    var nextRequestCode = 1000

    fun dispatchResult(
        requestCode: Int,
        permissions: Array<String>,
        results: Array<Int>
    ) {
        pendingCallbacks[requestCode]?.let { callback ->
            pendingCallbacks.remove(requestCode)

            // Arrays of different lengths give two empty lists. For example, [CAMERA, MIC] with
            // [GRANTED, DENIED] gives granted [CAMERA] and denied [MIC].
            val (granted, denied) = if (permissions.size != results.size) {
                Pair(emptyList<String>(), emptyList<String>())
            } else {
                permissions.zip(results).partition { (_, grantResult) ->
                    grantResult == PackageManager.PERMISSION_GRANTED
                }.let { partitioned ->
                    Pair(partitioned.first.map { it.first }, partitioned.second.map { it.first })
                }
            }

            // This is computed from results alone, even when the lists above are empty; an empty
            // results array gives true.
            val allGranted = results.all { it == PackageManager.PERMISSION_GRANTED }

            callback(allGranted, requestCode, granted, denied)
        }
    }

    fun getMissingPermissions(
        requiredPermissions: Array<String>,
        activity: Activity
    ): Array<String> {
        val missingPermissions =
            requiredPermissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
        return missingPermissions.toTypedArray()
    }
}
