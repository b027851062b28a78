/*
 * Handles a permission request from a web permission decision and reports each stage as an
 * analytics event. It answers at once when there is no host activity, when getMissingPermissions
 * finds nothing missing, or when a missing permission is absent from the app manifest. Otherwise
 * it queues the request on a headless PermissionFragment. Before any result is dispatched, a
 * PermissionsResultReporter is stored in PermissionRequester2.pendingCallbacks under a fresh
 * request code. sendPermissionEvent is shared with that reporter, so the request and result events
 * carry the same payload shape.
 */
package app.callbacks8

import analytics.builder.CardViewedRef
import app.analytics2.EventType
import app.browser2.PermissionRequester2
import app.browser2.PermissionResultCallback
import app.logging2.LogEventMapper
import app.dorlenex.SharedUtils
import app.util5.WeakRefDelegate
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.natives.permissions.PermissionFragment
import di.DependencyContainer
import app.webview.PermissionWebChromeClient.PermissionDecision

/**
 * A permission requester. This sends analytic events and schedules the permission request on the
 * PermissionRequester of the library.
 *
 * @property dependencyContainer The [DependencyContainer] used to resolve the [PaymentView] and [EventDispatcher]
 */
internal class PermissionRequester(dependencyContainer: DependencyContainer?) : ResultCallback2 {


    /**
     * Nullable and read through WeakRefDelegate. accept and sendPermissionEvent reach it only
     * through ?., so when it yields null no events are sent and accept answers false.
     */
    private val dependencyContainer: DependencyContainer? by WeakRefDelegate(dependencyContainer)

    /**
     * Accepts permission requests for processing.
     *
     * @param permissionsRequested The list of permissions to request.
     * @param callback The callback to invoke when there is a [PermissionDecision] regarding the permissions.
     */
    override fun accept(permissionsRequested: ArrayList<String>, callback: PermissionDecision) {
        // Sent before any check, so a PERMISSIONS_REQUEST event is recorded even when the request
        // is refused right after.
        sendPermissionEvent(
            eventType = EventType.PERMISSIONS_REQUEST,
            requestedPermissions = permissionsRequested,
            deniedPermissions = null,
            grantedPermissions = null,
            message = "Request permissions: $permissionsRequested"
        )
        val activity = dependencyContainer?.paymentViewHolder()?.activity
        // With no activity, neither the grant state nor the manifest can be checked, so the
        // request is refused at once.
        if (activity == null) {
            sendPermissionEvent(
                eventType = EventType.PERMISSIONS_MISSING_ACTIVITY,
                requestedPermissions = permissionsRequested,
                grantedPermissions = null,
                deniedPermissions = null,
                message = "Activity reference not found"
            )
            callback.respond(false)
            return
        }

        val requested = permissionsRequested.toTypedArray()
        val permissionRequester = PermissionRequester2

        val deniedPermissions: Array<String> = permissionRequester.getMissingPermissions(requested, activity)
        // An empty result counts as everything already granted, and the caller gets true without a
        // prompt.
        if (deniedPermissions.isEmpty()) {
            sendPermissionEvent(
                eventType = EventType.PERMISSIONS_ALREADY_GRANTED,
                requestedPermissions = permissionsRequested,
                grantedPermissions = permissionsRequested,
                deniedPermissions = null,
                message = "Already granted permissions: $permissionsRequested"
            )
            callback.respond(true)
            return
        }

        // Reads the permissions declared in the manifest. A lookup failure gives null, and then
        // every permission in deniedPermissions counts as undeclared in the loop below.
        val requestedPermissions: Array<String>? = try {
            val packageInfo = activity.packageManager.getPackageInfo(
                activity.packageName,
                PackageManager.GET_PERMISSIONS
            )
            packageInfo.requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            SharedUtils.logError(permissionRequester, "Failed to get manifest permissions: ${e.message}")
            null
        }
        // The first denied permission missing from the manifest refuses the whole request. The
        // event lists all of deniedPermissions, and its granted set is the requested list minus
        // them.
        for (permission in deniedPermissions) {
            if (requestedPermissions == null || !requestedPermissions.contains(permission)) {
                sendPermissionEvent(
                    eventType = EventType.PERMISSIONS_NOT_DECLARED,
                    requestedPermissions = permissionsRequested,
                    grantedPermissions = permissionsRequested.minus(deniedPermissions.toSet()),
                    deniedPermissions = listOf(*deniedPermissions),
                    message = "Permissions not declared: ${deniedPermissions.contentToString()}"
                )
                callback.respond(false)
                return
            }
        }

        // One reporter per call; it keeps the original list and callback so the outcome can be
        // reported and answered later.
        val reporter = PermissionsResultReporter(
            requester = this,
            requestedPermissions = permissionsRequested,
            callback = callback
        )

        // The shared counter is incremented before use, and the reporter is stored under that code
        // before any branch below dispatches a result for it.
        val requestCode = ++permissionRequester.nextRequestCode
        permissionRequester.pendingCallbacks[requestCode] = reporter

        // Only a FragmentActivity can host the fragment, so any other activity gets an all-denied
        // result array as long as the request.
        if (activity !is FragmentActivity) {
            SharedUtils.logInfo(permissionRequester, "activity is not a FragmentActivity")
            permissionRequester.dispatchResult(
                requestCode,
                requested,
                Array(requested.size) { PackageManager.PERMISSION_DENIED })
        } else if (permissionRequester.getMissingPermissions(
                requested,
                activity
            ).isEmpty()
        ) {
            // getMissingPermissions is checked a second time. If nothing is missing now, an
            // all-granted result is dispatched and no prompt is shown.
            permissionRequester.dispatchResult(
                requestCode,
                requested,
                Array(requested.size) { PackageManager.PERMISSION_GRANTED })
        } else {
            val permissionFragment = PermissionFragment()
            val resultCallback = PermissionResultCallback(requested)
            val tag = "PermissionFragment"
            var fragment: PermissionFragment? = null

            // A fragment already attached under the tag is reused, so repeated requests share one
            // fragment and its queue. The new instance is added only when none is found.
            val header = activity.supportFragmentManager.findFragmentByTag(tag)
            fragment = header as? PermissionFragment

            if (fragment == null) {
                try {
                    activity.supportFragmentManager.beginTransaction().run {
                        // Container id 0 adds the fragment with no view, as a headless host for
                        // the request.
                        add(0, permissionFragment, "PermissionFragment")
                        commit()
                    }
                } catch (throwable: Throwable) {
                    SharedUtils.logError(permissionFragment, "PermissionFragment failed to add itself", throwable)
                    // If the fragment cannot be added, the request fails with nothing granted and
                    // every requested permission denied, and nothing is queued.
                    resultCallback.invoke(
                        false,
                        requestCode,
                        emptyList(),
                        requested.toList()
                    )
                    return
                }
            }
            try {
                val request = PermissionFragment.PermissionRequest(requestCode, requested, resultCallback)
                val target = fragment ?: permissionFragment
                // Requests are appended here, and ResultCallback removes from the front when a
                // result arrives, so results are matched to requests in order.
                target.pendingRequests.addLast(request)
                target.launchNextRequest()
            } catch (throwable: Throwable) {
                SharedUtils.logError(permissionFragment, "Failed to request permissions", throwable)
                resultCallback.invoke(
                    false,
                    requestCode,
                    emptyList(),
                    requested.toList()
                )
            }
        }
    }

    /** Sends an event as a result of a permission request */
    fun sendPermissionEvent(
        eventType: EventType,
        requestedPermissions: ArrayList<String>?,
        grantedPermissions: Collection<String>?,
        deniedPermissions: Collection<String>?,
        message: String
    ) {
        // An event needs both the container and its event dispatcher. If either is null, only the
        // log line below is written.
        dependencyContainer?.let { container: DependencyContainer ->
            container.eventDispatcher()?.let { eventDispatcher ->
                eventDispatcher.dispatch(
                    LogEventMapper.toLogEvent(eventType)
                        .addPayload(
                            CardViewedRef(
                                requestedPermissions = requestedPermissions,
                                grantedPermissions = grantedPermissions,
                                deniedPermissions = deniedPermissions
                            )
                        )
                )
            }
        }

        SharedUtils.logInfo(this, message)
    }
}
