/*
 * A single-method listener that receives launcher params, a request code and a possibly null
 * result Intent.
 */
package activityresult

import android.content.Intent
import oq.PaymentMethodLauncherParams

/**
 * An interface for [Activity.onActivityResult]
 */
fun interface ActivityResultListener {
    fun onActivityResult(callback: PaymentMethodLauncherParams, requestCode: Int, data: Intent?)
}
