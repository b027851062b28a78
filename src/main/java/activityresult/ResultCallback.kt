package activityresult

import oq.PaymentMethodLauncherParams

/**
 * A callback interface for invoking the completion [PaymentMethodLauncherParams].
 */
fun interface ResultCallback {

    /**
     * Single abstract method, so a Kotlin lambda can implement this interface.
     */
    fun onResult(result: PaymentMethodLauncherParams)

}
