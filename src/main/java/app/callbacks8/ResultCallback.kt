/*
 * Routes an activity result by the i value given at construction. For 0 the result is a map from
 * permission to granted flag and target is a PermissionFragment. For any other value a
 * PaymentSheetResult goes to DefaultPaymentSheetLauncher.b, with target as the callback. The casts
 * are unchecked, so the target and the result type must match i.
 */
package app.callbacks8

import androidx.activity.result.ActivityResultCallback
import com.selviren.mobile.sdk.core.natives.permissions.PermissionFragment
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

internal class ResultCallback(target: Any, i: Int) : ActivityResultCallback<Any?> {


    private val target: Any = target
    private val i = i


    override fun onActivityResult(t: Any?) {
        when (this.i) {
            0 -> {
                val permissions = t as Map<String, Boolean>
                val fragment = target as PermissionFragment
                val granted = permissions.filter { it.value }.keys
                val deniedPermissions = permissions.filter { !it.value }.keys
                // Granted only when no entry is false. For {A to true, B to false} granted is {A},
                // denied is {B} and the result is false. An empty map gives true.
                val permissionResult = deniedPermissions.isEmpty()
                // The result belongs to the oldest queued request. If the queue is empty, it is
                // dropped.
                when (val request = fragment.pendingRequests.removeFirstOrNull()) {
                    null -> Unit
                    else -> request.callback.invoke(permissionResult, request.requestCode, granted, deniedPermissions)
                }
                // The flag is cleared before launchNextRequest so that the next queued request can
                // start.
                fragment.isRequestInFlight = false
                fragment.launchNextRequest()
            }

            else -> {
                val paymentSheetResult = t as PaymentSheetResult
                DefaultPaymentSheetLauncher.b(target as PaymentSheetResultCallback, paymentSheetResult)
            }
        }
    }
}
