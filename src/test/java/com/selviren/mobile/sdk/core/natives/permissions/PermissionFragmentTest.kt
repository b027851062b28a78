package com.selviren.mobile.sdk.core.natives.permissions

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.browser2.PermissionRequester
import app.browser2.PermissionResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The permission fragment runs queued requests one at a time and hands each system answer to
 * the callback registered under the request's code, as the payment view's requester sets it up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionFragmentTest {

    @Test
    fun queuedRequestsAreAnsweredInTurn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PermissionFragment()
        activity.supportFragmentManager.beginTransaction().add(0, fragment, "PermissionFragment").commitNow()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        val answers = mutableListOf<String>()
        for ((code, permission) in listOf(2001 to Manifest.permission.CAMERA, 2002 to Manifest.permission.RECORD_AUDIO)) {
            PermissionRequester.pendingCallbacks[code] = { allGranted, requestCode, _, _ -> answers.add("$requestCode:$allGranted") }
            val requested = arrayOf(permission)
            fragment.pendingRequests.addLast(PermissionFragment.PermissionRequest(code, requested, PermissionResultCallback(requested)))
            fragment.launchNextRequest()
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The second request reaches the system only after the first is answered; the user refuses it.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("2001:true", "2002:false"), answers)
    }
}
